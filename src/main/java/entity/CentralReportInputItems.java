package entity;

/**
 * 中央報告日報入力項目Entity
 */
public class CentralReportInputItems {

    /** 項目ID */
    private int id;

    /** 名称 */
    private String name;

    /** 処理区分名 */
    private String sectionName;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSectionName() {
        return sectionName;
    }
}
