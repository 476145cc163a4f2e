/*
 * Plain holder for two strings, logo and link, whose setters store values unchecked; both start as
 * null.
 */
package melvovia.edotor.allin.one;

public class MoreAppData {
    private String logo;
    private String link;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
