/*
 * Inserts text just before an end-anchor line in a list of lines, but only when a start-anchor
 * line comes before it. appendContent returns the joined text with a raw block inserted.
 * appendUniqueLine returns a new list with one line inserted, unless some trimmed line already
 * equals it. Both find anchors by substring match on trimmed lines and keep the last match of
 * each. Both leave the content as it is when an anchor is missing or the start does not come
 * before the end.
 */
package com.belnoria.hellodev.zoo.angular6.config;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ItemAppender {
	public static String appendContent(List<String> list, String anchorstart, String anchorend, String appendcontent) {
		if(list.size() == 0) {
			return "";
		}
		StringBuilder filecontent = new StringBuilder();
		int index = 0;
		int start=Integer.MAX_VALUE,end=Integer.MAX_VALUE;
		
		
		for(index=0; index<list.size(); index++) {
			filecontent.append(list.get(index) + "\r\n");		
			
			// Later matches overwrite earlier ones, so the last anchor lines win; because of the
			// else-if, a line containing both anchors only counts as a start.
			if(list.get(index).trim().contains(anchorstart)) {
				start = index;
			}
			else if(list.get(index).trim().contains(anchorend)) {
				end = index;
			}
		}
		
		if(start == Integer.MAX_VALUE || end == Integer.MAX_VALUE || start >= end) {
			return filecontent.toString();
		}
		else {
			//只负责append内容
			StringBuilder totalcontent = new StringBuilder();
				
			for(index=0; index<list.size(); index++) {
				totalcontent.append(list.get(index) + "\r\n");
				//end-anchor 前添加
				if(index == (end-1)) {
					// appendcontent goes in as it is, with no line break added, so it needs its
					// own "\r\n" to stay separate from the end-anchor line.
					totalcontent.append(appendcontent);
				}
			}
			return totalcontent.toString();
		}	
	}
	
	public static List<String> appendUniqueLine(List<String> list, String anchorstart, String anchorend, String line) {
		Set<String> uniquecontent = new LinkedHashSet<String>();
		
		List<String> result = new ArrayList<String>();
		if(list.size() == 0) {
			return result;
		}
		int index = 0;
		int start=Integer.MAX_VALUE,end=Integer.MAX_VALUE;
		
		
		for(index=0; index<list.size(); index++) {
			// The duplicate check covers every line of the file, not only the lines between the
			// anchors.
			uniquecontent.add(list.get(index).trim());
			
			result.add(list.get(index));
			
			if(list.get(index).trim().contains(anchorstart)) {
				start = index;
			}
			else if(list.get(index).trim().contains(anchorend)) {
				end = index;
			}
		}
		
		
		
//		结构检查，换行内容不处理
		if(line.contains("\r") || line.contains("\n")) {
			return result;
		}
//		结构检查
		if(start == Integer.MAX_VALUE || end == Integer.MAX_VALUE || start >= end) {
			return result;
		}
		else {
			//只负责append内容
			String trimmed = line.trim();
			
			//重复检测
			if(uniquecontent.contains(trimmed)) {
				return result;
			}
			
			result.clear();
			
			for(index=0; index<list.size(); index++) {
				//end-anchor 前添加
				if(index == (end-1)) {
					result.add(list.get(index));
					result.add(line);
				}
				else {
					result.add(list.get(index));
				}
			}
			
			return result;
		}	
	}
}
