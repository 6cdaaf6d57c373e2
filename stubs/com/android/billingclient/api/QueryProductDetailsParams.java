package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

// Stands in for Google Play Billing's product details query: the product ids and their type.
public final class QueryProductDetailsParams {
    private final List<Product> productList = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final QueryProductDetailsParams params = new QueryProductDetailsParams();

        public Builder setProductList(List<Product> products) {
            params.productList.addAll(products);
            return this;
        }

        /**
         * Accepts an empty product list, which Play Billing's build rejects.
         */
        public QueryProductDetailsParams build() {
            return params;
        }
    }

    public static final class Product {
        private String productId;
        private String productType;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final Product product = new Product();

            public Builder setProductId(String productId) {
                product.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                product.productType = productType;
                return this;
            }

            /**
             * Builds without an id or type, both of which Play Billing's build requires.
             */
            public Product build() {
                return product;
            }
        }
    }
}
