/*
 * Reads and writes text files. Reading uses a charset the caller chooses; writing creates any
 * missing folders first and always encodes in UTF-8.
 */
package com.belnoria.hellodev.zoo.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * <p>文件读写工具</p>
 */
public class BelnoriaFileUtils {

    public static List<String> readLines(File file, Charset charset) throws IOException {
        // Files.readAllLines throws an IOException when the bytes are not valid in the given
        // charset.
        return Files.readAllLines(file.toPath(), charset);
    }

    /**
     * Creates dir when missing and overwrites dir/filename with content in UTF-8.
     */
    public static void writefile(String dir, String filename, String content) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        Files.write(new File(folder, filename).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
