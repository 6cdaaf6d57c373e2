/*
 * Search index record that extends the platform SearchIndexableData with title, summary, keywords,
 * screen title and a ResultPayload, plus an English-locale form of the context. The constructor
 * copies the current configuration, sets its locale to English and creates a configuration context
 * from it. Any exception is logged and the plain context is used instead, so englishContext is
 * always set. toString lists the keywords, the screen title and the inherited class, package and
 * intent fields.
 */
package search.index;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.SearchIndexableData;

import androidx.compose.material.ripple.n_2;

import com.evmerel.individualize.search.ResultPayload;

import java.util.Locale;

public final class SearchIndexableRaw extends SearchIndexableData {
    public final Context englishContext;
    public String keywords;
    public ResultPayload payload;
    public String screenTitle;
    public String summary;
    public String title;

    public SearchIndexableRaw(Context context) {
        super(context);
        Context engContext;
        try {
            Configuration configuration = this.context.getResources().getConfiguration();
            // Working on a copy leaves the context's own configuration unchanged.
            Configuration englishConfiguration = new Configuration(configuration);
            englishConfiguration.setLocale(Locale.ENGLISH);
            engContext = this.context.createConfigurationContext(englishConfiguration);
        } catch (Exception e) {
            n_2.w("initEngContext, err= ", e, "SearchIndexableRaw");
            engContext = this.context;
        }
        this.englishContext = engContext;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SearchIndexableRaw{keywords='").append(this.keywords);
        sb.append("', screenTitle='").append(this.screenTitle);
        sb.append("', className='").append(this.className);
        sb.append("', packageName='").append(this.packageName);
        sb.append("', intentAction='").append(this.intentAction);
        sb.append("', intentTargetPackage='").append(this.intentTargetPackage);
        sb.append("'}");
        return sb.toString();
    }
}
