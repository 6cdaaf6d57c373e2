package com.vivo.vcard;

import java.util.HashMap;

/**
 * Payload of a retry message: the params and auto flag of the failed query.
 */
class UnicomPresenter$UniQuery {
    public boolean auto;
    public HashMap params;
    final UnicomPresenter presenter;

    UnicomPresenter$UniQuery(UnicomPresenter unicomPresenter) {
        this.presenter = unicomPresenter;
    }
}
