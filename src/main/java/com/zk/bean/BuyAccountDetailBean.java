package com.zk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts the user has bought, one page.
 */
public class BuyAccountDetailBean {
    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records == null ? new ArrayList<>() : records;
    }

    public void setRecords(List<RecordsDTO> records) {
        this.records = records;
    }

    /**
     * One bought account with its login and pay passwords. String getters turn null into "".
     */
    public static class RecordsDTO {
        private String phone;
        private String accountNumber;
        private String password;
        private String payPwd;
        private String createTime;

        public String getPhone() {
            return phone == null ? "" : phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAccountNumber() {
            return accountNumber == null ? "" : accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public String getPassword() {
            return password == null ? "" : password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPayPwd() {
            return payPwd == null ? "" : payPwd;
        }

        public void setPayPwd(String payPwd) {
            this.payPwd = payPwd;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
