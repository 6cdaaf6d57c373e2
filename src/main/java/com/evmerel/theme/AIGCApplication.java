/*
 * Registers as an application module that is found through the service entry AutoService
 * generates; its onCreate receives the Application and only writes an info log line, doing no
 * other setup.
 */
package com.evmerel.theme;

import android.app.Application;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.evmerel.theme.utils.ThemeLog;
import com.google.auto.service.AutoService;

@Keep
@AutoService(IApplicationModule.class)     // 作用是自动生成 META-INF/services 下的 IApplicationModule 服务声明文件，并在其中登记本类
public class AIGCApplication implements IApplicationModule {
	private static final String TAG = "AIGCApplication";

	@Override
	public void onCreate(@NonNull Application application) {
		ThemeLog.i(TAG,"onCreate");
	}
}
