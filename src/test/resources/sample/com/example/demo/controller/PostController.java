/*
 * Spring REST controller for posts: POST requests to /post/list and /post/delete get their JSON
 * body bound to a PostPo, and each handler returns null as its RSResult.
 */
package com.example.demo.controller;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import com.example.demo.controller.model.RSResult;
import com.example.demo.po.PostPo;

@RestController
@RequestMapping("/post")
public class PostController {

    @RequestMapping(value = "/list", method = RequestMethod.POST)
    public RSResult list(@RequestBody PostPo param) {
        return null;
    }

    @PostMapping("/delete")
    public RSResult delete(@RequestBody PostPo param) {
        return null;
    }
}
