package app.ads;

/**
 * One row of the result list. type 1 is the info row, 2 the native ad row, 3 an action row.
 * title, description and actionText are string resources; iconRes is a drawable resource.
 */
public class AdItem {
    public final int type;
    public final int iconRes;
    public final int title;
    public final int description;
    public final int actionText;

    public AdItem(int type, int iconRes, int title, int description, int actionText) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
        this.actionText = actionText;
    }
}
