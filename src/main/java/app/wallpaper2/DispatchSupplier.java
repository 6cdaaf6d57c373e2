package app.wallpaper2;

import com.evmerel.theme.themeEditer.bean.EditThemeItem;

import java.util.function.Supplier;

//按序号分派到不同的取值逻辑
public final class DispatchSupplier implements Supplier {
  public final Object dataObj;
  public final int position;

  public DispatchSupplier(int id, Object data){
    position = id;
    dataObj = data;
  }

  @Override
  public final Object get(){
    // Position 0, the only one created, checks which resources of the edited theme exist;
    // dataObj must be an EditThemeItem.
    return VerifyWallpaperStateHelper.INSTANCE.verifyResExist((EditThemeItem) dataObj);
  }

}
