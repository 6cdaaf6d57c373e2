package app.wallpaper.box;

import android.os.IInterface;

/**
 * The box service's callback interface; implementers need only asBinder from IInterface.
 */
public interface IServiceCallBack extends IInterface {}
