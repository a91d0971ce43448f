package entity;

import java.util.Date;

/**
 * 工事情報Entity
 */
public class Construction {

    /** 工事ID */
    private int id;

    /** 工事コード */
    private int constructionCode;

    /** 工事名 */
    private String constructionName;

    /** 工事略称 */
    private String constructionNameShort;

    /** 現場名 */
    private String siteName;

    /** 会社ID */
    private int companyId;

    /** 処理区分ID */
    private int sectionId;

    /** 社員ID */
    private int employeeId;

    /** 社員名 */
    private String employeeName;

    /** 作業日 */
    private Date workingDate;

    public int getId() {
        return id;
    }

    public int getConstructionCode() {
        return constructionCode;
    }

    public String getConstructionName() {
        return constructionName;
    }

    public String getConstructionNameShort() {
        return constructionNameShort;
    }

    public String getSiteName() {
        return siteName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public Date getWorkingDate() {
        return workingDate;
    }
}
