package app.wallpaper2;

import com.evmerel.theme.themeEditer.bean.EditThemeItem;

import java.util.function.Supplier;

import org.apache.commons.io.IOCase;
import org.apache.commons.io.input.CharSequenceInputStream;
import org.apache.commons.io.input.ReaderInputStream;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableSupplier;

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
    // position picks the branch, and dataObj must be of the type that branch casts to, or get
    // throws ClassCastException. Any position outside 0 to 4 goes to the last branch.
    switch (position){
      case 0: return VerifyWallpaperStateHelper.instance.verifyResExist((EditThemeItem) dataObj);
      case 1: return IOCase.b((String) dataObj);
      case 2: return CharSequenceInputStream.Builder.c((CharSequenceInputStream.Builder) dataObj);
      case 3: return ReaderInputStream.Builder.b((ReaderInputStream.Builder) dataObj);
      case 4: return Functions.o((Functions.FailableSupplier) dataObj);
      default: return Failable.n((FailableSupplier) dataObj);
    }
  }

}
