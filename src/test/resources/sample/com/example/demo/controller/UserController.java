/*
 * Spring REST controller under /user with POST endpoints /list, /detail, /new and /count; the
 * handlers take a UserPo JSON body or an id and return null or 0 as they stand.
 */
package com.example.demo.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import com.example.demo.controller.model.RSResult;
import com.example.demo.po.UserPo;

/**
 * 用户管理
 */
@RestController
@RequestMapping("/user")
public class UserController {

    @Autowired
    private UserServiceImpl userService;

    /**
     * 查询列表
     * @param param 查询条件
     */
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    public RSResult list(@RequestBody UserPo param) {
        return null;
    }

    @RequestMapping(value = "/detail", method = RequestMethod.POST)
    public RSResult detail(@RequestParam("id") Integer id) {
        return null;
    }

    @RequestMapping(value = "/new", method = RequestMethod.POST)
    protected RSResult add(@RequestBody UserPo param) {
        return null;
    }

    /**
     * The int is written as the response body itself, for example 0, not wrapped in an RSResult.
     */
    @RequestMapping(value = "/count", method = RequestMethod.POST)
    public int count(@RequestBody UserPo param) {
        return 0;
    }

    private void check(UserPo param) {
    }
}
