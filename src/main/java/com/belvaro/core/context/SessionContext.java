/*
 * Stores the logged-in user directly in the servlet container's HttpSession, for a single server,
 * and checks module permissions against an in-memory map. bind, changeLoginPost, unbind and
 * getUser all call request.getSession(), which creates a session when none exists. The module map
 * is built on first auth into a new map and then swapped in whole. refresh has no body. The
 * per-thread current user lives in a ThreadLocal, apart from the session.
 */
package com.belvaro.core.context;

import com.belvaro.core.api.TreeNode;
import com.belvaro.core.api.User;
import com.belvaro.core.exception.GlobalException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 基于 Session 单机上下文环境,可管理 session
 */

public class SessionContext implements Context {

    private IApp app;
    private volatile boolean bLoadAuthModule;
    private final String SESSION_USER_KEY = "ZWF_USER";

    /**
     * Never changed after assignment; volatile lets other threads see the new map at once.
     */
    private volatile Map<String, String> authModules = new HashMap<String, String>();
    private ThreadLocal<User> threadUser = new ThreadLocal<User>();

    @Override
    public IApp getApp() {
        return app;
    }

    public void setApp(IApp app) {
        this.app = app;
    }

    @Override
    public void loadAuthModule() {
        Map<String, String> modules = new HashMap<String, String>();
        List<TreeNode> lstModule = app.loadAuthModule();
        for (TreeNode m : lstModule) {
            modules.put(m.id, m.id);
            if (m.getUrl() != null)
                modules.put(m.getUrl(), m.id);
        }
        authModules = modules;
        bLoadAuthModule = true;
    }

    @Override
    public void auth(User user, String module) {
        if (!bLoadAuthModule) // 防止未加载权限模块
            loadAuthModule();
        // Same rule as the Redis version: a module not in the map is allowed, and a listed one
        // needs its id in user.modules.
        String m = authModules.get(module);
        if (m != null
                && (user.modules == null || user.modules.isEmpty() || !user.modules
                        .contains(m))) {
            throw new GlobalException(-1001,
                    String.format("您没有权限操作,资源代码:%s", m));
        }

    }

    @Override
    public User bind(HttpServletRequest request, User user) {
        HttpSession session = request.getSession();
        // The id is rotated at login while the session and its attributes stay.
        user.session = request.changeSessionId();
        session.setAttribute(this.SESSION_USER_KEY, user);
        return user;
    }

    // 修改登录岗位
    @Override
    public boolean changeLoginPost(HttpServletRequest request, User user,
            String newPost) {
        app.changePost(user, newPost);
        HttpSession session = request.getSession();
        // Keeps the existing session id and stores the updated user again.
        user.session = session.getId();
        session.setAttribute(this.SESSION_USER_KEY, user);
        return true;
    }

    @Override
    public boolean unbind(HttpServletRequest request) {
        HttpSession session = request.getSession();
        // Removes only the user; the session itself remains.
        session.removeAttribute(this.SESSION_USER_KEY);
        return true;
    }

    @Override
    public void refresh(HttpServletRequest request) {

    }

    @Override
    public User getUser(HttpServletRequest request) {

        HttpSession session = request.getSession();
        // A request with no session gets a new, empty one, so the result is null.
        return (User) session.getAttribute(SESSION_USER_KEY);
    }

    @Override
    public User getCurrentUser() {

        return threadUser.get();
    }

    @Override
    public void registCurrentUser(User user) {
        if (user != null)
            threadUser.set(user);
    }

    @Override
    public void releaseCurrentUser() {
        threadUser.remove();
    }

}
