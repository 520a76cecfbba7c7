package chat.xmpp.bean;

/**
 * One phone contact sent with an invitation (contact/addContact).
 */
public class ContactPostBean {
    private String nick;
    private String mobile;

    public ContactPostBean(String nick, String mobile) {
        this.nick = nick;
        this.mobile = mobile;
    }
}
