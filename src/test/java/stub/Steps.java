package stub;

/** Steps that many job tests begin with, taken as a user takes them on the phone stand-in. */
public final class Steps {

    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    /** Starts the app from the launcher and waits past the splash. */
    public static Phone start() {
        Phone p = Phone.boot();
        p.waitMs(2500);
        return p;
    }

    /** Starts the app and logs in as the seeded carrier through the Person tab. */
    public static Phone loggedIn() {
        Phone p = start();
        p.tap("我的");
        p.tap("personfragment_textview_account");
        p.type("login_edittext_account", PHONE);
        p.type("login_edittext_password", PASSWORD);
        p.tap("login_textview_login");
        return p;
    }
}
