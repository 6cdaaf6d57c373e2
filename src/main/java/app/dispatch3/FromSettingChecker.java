package app.dispatch3;

/** @noinspection ALL*/
public interface FromSettingChecker {

    /**
     * 当前界面是否从设置进入
     * @return true,if we are from setting
     */
    boolean isFromSetting();

}
