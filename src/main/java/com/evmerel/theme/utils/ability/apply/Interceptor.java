/*
 * Defines the contract for applying resources as a chain of steps: each Interceptor receives a
 * Chain, may call proceed to run the next step, and returns a Response with status, progress and
 * follow-up flags. Factory wraps an Apply step in an ApplyWrapper so every created step enters the
 * chain in the same form.
 */
package com.evmerel.theme.utils.ability.apply;

import android.content.Context;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ability.apply.interceptor.ApplyWrapper;
import com.evmerel.theme.utils.GsonUtil;

public interface Interceptor {

    /**
     * 创建响应
     *
     * @param chain 拦截器链
     * @return 响应
     */
    Response intercept(Chain chain);

    interface ResponseStatus {
        int FAILED = -1;
        int APPLYING = 1;
        int SUCCESS = 2;
    }

    interface Chain {
        Response proceed();

        Context context();

        ResApplyManager resApplyManager();
    }

    class Factory {
        static Interceptor create(Apply wrapper) {
            return new ApplyWrapper(wrapper);
        }
    }

    class Response {
        public int status;
        public int progress;
        public boolean refreshDesktop = false;//标记是否需要重启桌面
        public boolean needUpdateFontConfig = false;//标记是否需要更新字体配置
        public boolean resApplyNotify = false;//标记是否需要发通知

        /**
         * Only SUCCESS sets progress to 100; FAILED and APPLYING leave it at 0 and leave all three
         * flags false.
         */
        public Response(int status) {
            this.status = status;
            if (status == ResponseStatus.SUCCESS) {
                this.progress = 100;
            }
        }

        public Response(int status, int progress, boolean refreshDesktop) {
            this.status = status;
            this.refreshDesktop = refreshDesktop;
            this.progress = progress;
        }

        @Override
        public String toString() {
            // Serialized to JSON; RealApply forwards this text to its callback for every progress
            // update.
            return GsonUtil.bean2Json(this);
        }

        public boolean isSuccess() {
            return (status == ResponseStatus.SUCCESS);
        }
    }
}
