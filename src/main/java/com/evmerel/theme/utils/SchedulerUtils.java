package com.evmerel.theme.utils;

public class SchedulerUtils {

    /**
     * Returns a transformer that applies h with cc.a_2.b, then d with ub.a_2.a(), to upstream.
     */
    public static <T> tb.h_2<T, T> io2main(){
       return new tb.h_2<T, T>() {
           @Override
           public fe.b_2<T> apply(tb.e<T> upstream) {
               return upstream.h(cc.a_2.b).d(ub.a_2.a());
           }
       };
    }
}
