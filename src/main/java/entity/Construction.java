/*
 * Read-only record for a construction job that also carries joined fields: company and section
 * names beside their IDs, an employee ID and name, a working date, and the job's start and end
 * dates. EmployeeRows reads getId, getEmployeeId, getEmployeeName and getWorkingDate from each
 * record to decide who worked on the chosen job within the report period.
 */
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

    /** 会社名 */
    private String companyName;

    /** 処理区分名 */
    private String sectionName;

    /** 工期開始日 */
    private Date startDate;

    /** 工期終了日 */
    private Date endDate;

    /**
     * The job ID; EmployeeRows compares it with the requested construction ID, so records are
     * matched by this value and not by constructionCode.
     */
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

    public String getCompanyName() {
        return companyName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
