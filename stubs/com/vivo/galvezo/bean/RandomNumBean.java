package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.RandomNumBean of the vendor SDK, which the build lacks.
// Gson fills it from the random-number response: {"data": {"random": "..."}}.
public class RandomNumBean {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private String random;

        public String getRandom() { return random; }
    }
}
