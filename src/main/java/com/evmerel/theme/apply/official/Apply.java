/*
 * Defines a chain-driven apply step with backup, rollback and success hooks; init does nothing by
 * default.
 */
package com.evmerel.theme.apply.official;

import com.evmerel.theme.utils.ability.apply.Response;

public interface Apply {

    default void init(Interceptor.Chain chain) {}

    Response apply(Interceptor.Chain chain);

    void rollback();

    void backupData();

    void notifySuccess(Response response);
}
