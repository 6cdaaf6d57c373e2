/*
 * Merges the new preview images into the detail list and returns that list to DetailListConsumer;
 * the paid status reaches the consumer through the loader's hasPayed field.
 */
package app.detail.preview;

import com.evmerel.theme.common.ThemeItem;

import io.reactivex.functions.Function3;

import java.util.ArrayList;

public final class DetailZipFunction implements Function3 {

    public final PreviewDetailLoader owner;

    public ArrayList<ThemeItem> apply(Boolean payed, ArrayList<ThemeItem> arrayList,
            ArrayList<ThemeItem.NewSizeResOnlineImg> newSizeResOnlineImg) {
        PreviewDetailLoader host = owner;
        PreviewDetailLoader.mergeData(host, arrayList, newSizeResOnlineImg);
        return arrayList;
    }

    public DetailZipFunction(PreviewDetailLoader loader) {
        owner = loader;
    }

    @Override
    public Object apply(Object obj, Object obj2, Object obj3) {
        return apply((Boolean) obj, (ArrayList<ThemeItem>) obj2, (ArrayList<ThemeItem.NewSizeResOnlineImg>) obj3);
    }
}
