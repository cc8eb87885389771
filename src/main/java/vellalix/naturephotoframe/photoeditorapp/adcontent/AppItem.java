/*
 * Plain holder of a name, an icon URL and a link for one listed app.
 */
package vellalix.naturephotoframe.photoeditorapp.adcontent;

public class AppItem {
    public String name;
    public String iconUrl;
    public String link;

    public AppItem(String name, String iconUrl, String link) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.link = link;
    }
}
