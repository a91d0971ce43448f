/*
 * Read-only record of one trouble: the date it occurred, what happened, its cause and the measures
 * taken, with getters only.
 */
package entity;

import java.util.Date;

/**
 * トラブル記録Entity
 */
public class TroubleNote {

    /** 発生日 */
    private Date troubleDate;

    /** 内容 */
    private String content;

    /** 原因 */
    private String cause;

    /** 対策 */
    private String measures;

    public Date getTroubleDate() {
        return troubleDate;
    }

    public String getContent() {
        return content;
    }

    public String getCause() {
        return cause;
    }

    public String getMeasures() {
        return measures;
    }
}
