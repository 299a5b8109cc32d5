/*
 * Groups the view and presenter interfaces for code-based login and password login, with each
 * presenter typed to its own view through BaseContract.BasePresenter, and adds a view interface
 * for push setup.
 */
package com.garvizo.zyb.contract;

import com.garvizo.base.BaseContract;
import com.garvizo.orm.User;

public class LoginContract {

    /**
     * LoginView adds a code-text update, success handling with the User, alias setup and a
     * phone-number check, on top of the base view.
     */
    public interface LoginView extends BaseContract.BaseView {
        void changeCodeText();

        void dealResultLoginSuccess(User user);

        void setAlias(String alias);

        boolean judgePhone(String phoneNum);
    }

    public interface LoginPresenter extends BaseContract.BasePresenter<LoginView> {
        void getCode(String username, String sendcode);

        void login(String username, String password);
    }

    public interface PswLoginView extends BaseContract.BaseView {
        void dealResultLoginSuccess(User user);

        void setAlias(String alias);
    }

    public interface PswLoginPresenter extends BaseContract.BasePresenter<PswLoginView> {
        void login(String username, String password);
    }

    public interface puSh extends BaseContract.BaseView{
        void setPush(String regionId,String s);

    }

}
