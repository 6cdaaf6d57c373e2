package callback;

import app.anim.config.ThemeEditerLoaderConfig;

/**
 * Receives the editor config once the theme editor data is built.
 */
public interface EditDataCallback {
    void doDataResult(ThemeEditerLoaderConfig config);
}
