/*
 * Holds one daily report input item: its id, the kind code that says which list it belongs to, its
 * name and the section name.
 */
package entity;

/**
 * 中央報告日報入力項目Entity
 */
public class CentralReportInputItems {

    /** 項目ID */
    private int id;

    /** 種類（1:作業場所 2:作業種別 3:作業区分） */
    private int kind;

    /** 名称 */
    private String name;

    /** 処理区分名 */
    private String sectionName;

    public int getId() {
        return id;
    }

    public int getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public String getSectionName() {
        return sectionName;
    }
}
