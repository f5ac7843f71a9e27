/*
 * Maps the recognition answer onto three nested holders, read from the outside in as data, then
 * face, then data. Only the innermost name and number getters turn null into empty text, so each
 * outer getter can still return null.
 */
package com.zk.rbchat.fresh.bean;

/**
 * ID card recognition result; the name and number sit under data.face.data.
 */
public class IdCardBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private FaceDTO face;

        public FaceDTO getFace() {
            return face;
        }
    }

    public static class FaceDTO {
        private FaceDataDTO data;

        public FaceDataDTO getData() {
            return data;
        }
    }

    public static class FaceDataDTO {
        private String name;
        private String idNumber;

        public String getName() {
            return name == null ? "" : name;
        }

        public String getIdNumber() {
            return idNumber == null ? "" : idNumber;
        }
    }
}
