/*
 * Reply to the speed-test address request, holding a status, a message and a nested bean with the
 * download address. Both levels define toString for printing.
 */
package com.nordezo.tools.entity.speed;

/**
 * data.url is the file to download; SpeedBeanManager also takes "401", "432" and "501" there as
 * failure codes.
 */
public class SpeedTestUrlResponse {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * data prints through DataBean.toString, giving for example data=DataBean{url='...'}, or
     * data=null when the reply had none.
     */
    @Override
    public String toString() {
        return "SpeedTestUrlResponse{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "DataBean{" + "url='" + url + '\'' + '}';
        }
    }
}
