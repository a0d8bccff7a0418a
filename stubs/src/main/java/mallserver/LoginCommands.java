package mallserver;

/** Sign-in: create_mobile_vcode (prints the code), mobile_vcode_login, wechat_login_app, phone binding. */
final class LoginCommands {

    private LoginCommands() {
    }

    static void register(MallServer s) {
    }
}
