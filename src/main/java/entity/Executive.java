package entity;

/**
 * 所属Entity
 */
public class Executive {

    /** 所属コード */
    private String code;

    /** 所属名 */
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
