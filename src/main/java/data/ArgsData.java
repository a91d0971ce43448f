/*
 * Parses positional command-line arguments into report options and turns the year, month and day
 * parts into dates. The constructor requires args[1] to pass ExcelFileUtil.isExcelFile; otherwise
 * it prints an error and exits the JVM with status 1, and args[0] is never read. Each later
 * position is read only when the array is long enough and the entry is non-empty, so omitted
 * options stay at 0 or null. The getters return those fields as stored, except the date getters,
 * which build Calendar values from the From and To triples.
 */
package data;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import util.ExcelFileUtil;
import util.FormatUtil;

public class ArgsData {

    /**
     * Taken from args[1] only after the Excel check passes.
     */
    private String outFile = null;
    private int constructionId;
    private int companyId;
    private int yearFrom;
    private int monthFrom;
    private int dayFrom;
    private int yearTo;
    private int monthTo;
    private int dayTo;
    private int userId;
    private int sectionId;
    private int carPlanId;
    private int workingStatus;
    private String constructionDate;
    private String mapPath;
    /**
     * Stays null unless position 16 is present and non-empty.
     */
    private int[] employees;

    private int worksPlace;
    private int worksType;
    private int worksSection;

    private int selectWorksKind;
    private int selectWorksPlace;
    private int selectWorksType;
    private int selectWorksSection;

    public ArgsData(String [] args) throws ParseException {
        // args[1] is read before any length check, so an array shorter than two throws
        // ArrayIndexOutOfBoundsException instead of reaching the error message.
        if (!ExcelFileUtil.isExcelFile(args[1])) {
            System.out.println("error of outputFile");
            System.exit(1);
        }

        outFile = args[1];
        // The length test guards each index, so a short argument list simply leaves the later
        // options unset. An empty string skips the position, and a non-numeric one makes
        // Integer.parseInt throw NumberFormatException.
        if(args.length >= 3 && !"".equals(args[2])){
            constructionId = Integer.parseInt(args[2]);
        }

        if(args.length >= 4 && !"".equals(args[3])){
            companyId = Integer.parseInt(args[3]);
        }

        if(args.length >= 5 && !"".equals(args[4])){
            yearFrom = Integer.parseInt(args[4]);
        }

        if(args.length >= 6 && !"".equals(args[5])){
            monthFrom = Integer.parseInt(args[5]);
        }

        if(args.length >= 7 && !"".equals(args[6])){
            dayFrom = Integer.parseInt(args[6]);
        }

        if(args.length >= 8 && !"".equals(args[7])){
            yearTo = Integer.parseInt(args[7]);
        }

        if(args.length >= 9 && !"".equals(args[8])){
            monthTo = Integer.parseInt(args[8]);
        }

        if(args.length >= 10 && !"".equals(args[9])){
            dayTo = Integer.parseInt(args[9]);
        }

        if(args.length >= 11 && !"".equals(args[10])){
            userId = Integer.parseInt(args[10]);
        }
        
        if(args.length >= 12 && !"".equals(args[11])){
            constructionDate = args[11];
        }

        if(args.length >= 13 && !"".equals(args[12])){
            mapPath = args[12];
        }

        if(args.length >= 14 && !"".equals(args[13])){
            sectionId = Integer.parseInt(args[13]);
        }

        if(args.length >= 15 && !"".equals(args[14])){
            carPlanId = Integer.parseInt(args[14]);
        }

        if(args.length >= 16 && !"".equals(args[15])){
            workingStatus = Integer.parseInt(args[15]);
        }

        // Every argument from index 16 to the end becomes one employee, so 20 arguments give an
        // array of 4 holding positions 16 to 19, with empty entries stored as 0; positions 17 to
        // 23 are also read again below as the works options.
        if(args.length >= 17 && !"".equals(args[16])){
            int j = 0;
            employees = new int[args.length-16];
            for(int i=16; i<args.length; i++){
                if(args[i].isEmpty()){
                    employees[j]=0;
                }else{
                employees[j]=Integer.parseInt(args[i]);
                }
                j++;
            }
        }

        if(args.length >= 18 && !"".equals(args[17])){
            worksPlace = Integer.parseInt(args[17]);
        }

        if(args.length >= 19 && !"".equals(args[18])){
            worksType = Integer.parseInt(args[18]);
        }

        if(args.length >= 20 && !"".equals(args[19])){
            worksSection = Integer.parseInt(args[19]);
        }

        if(args.length >= 21 && !"".equals(args[20])){
            selectWorksKind = Integer.parseInt(args[20]);
        }

        if(args.length >= 22 && !"".equals(args[21])){
            selectWorksPlace = Integer.parseInt(args[21]);
        }

        if(args.length >= 23 && !"".equals(args[22])){
            selectWorksType = Integer.parseInt(args[22]);
        }

        if(args.length >= 24 && !"".equals(args[23])){
            selectWorksSection = Integer.parseInt(args[23]);
        }
    }

    public String getOutFile() {
        return outFile;
    }

    public int getConstructionId() {
        return constructionId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getYearFrom() {
        return yearFrom;
    }

    public int getYearTo() {
        return yearTo;
    }

    public int getMonthFrom() {
        return monthFrom;
    }

    public int getMonthTo() {
        return monthTo;
    }

    public int getDayFrom() {
        return dayFrom;
    }

    public int getDayTo() {
        return dayTo;
    }

    public int getUserId() {
        return userId;
    }
    
    public String getMapPath(){
        return mapPath;
    }

    public int getSectionId() {
        return sectionId;
    }

    public int[] getEmployees() {
        return employees;
    }

    /**
     * If position 11 was missing or empty, constructionDate is null and this call throws
     * NullPointerException.
     */
    public String getConstructionDate(){
        // 取得した文字列のハイフンを全てスラッシュに変換する
        return constructionDate.replace('-', '/');
    }

    public int getCarPlanId(){
        return carPlanId;
    }

    public int getWorkingStatus(){
        return workingStatus;
    }
    /**
     * 期間Fromを取得する。任意設定の場合、未設定の場合は現在日付で返す。
     * @return 期間From
     */
    public Date getStartDate() {
        // Calendar.getInstance starts at the current moment, and set changes only the year, month
        // and day, so the result keeps the current time of day.
        Calendar cal = Calendar.getInstance();

        // All three parts must be non-zero; if any is 0, the current date and time are returned.
        // Calendar months are zero-based, so monthFrom 4 becomes 3, which is April.
        if (yearFrom != 0 && monthFrom != 0 && dayFrom != 0) {
            cal.set(yearFrom, monthFrom - 1, dayFrom);
        }

        return cal.getTime();
    }

    /**
     * 期間Fromを文字列で取得する。未設定の場合は空文字を返す。
     * @return 期間From
     */
    public String getStartDateString() {

        // Unlike getStartDate, an incomplete From triple yields an empty string rather than today.
        String ret = "";
       
        if (yearFrom != 0 && monthFrom != 0 && dayFrom != 0) {
            Calendar cal = Calendar.getInstance();
            cal.set(yearFrom, monthFrom - 1, dayFrom);

            ret = FormatUtil.fomatDateToString(cal.getTime());
        }

        return ret;
    }

    /**
     * 期間Toを文字列で取得する。未設定の場合は空文字を返す。
     * @return 期間To
     */
    public String getEndDateString() {

        String ret = "";

        if (yearTo != 0 && monthTo != 0 && dayTo != 0) {
            Calendar cal = Calendar.getInstance();
            cal.set(yearTo, monthTo - 1, dayTo);
            ret = FormatUtil.fomatDateToString(cal.getTime());
        }

        return ret;
    }


    /**
     * 期間Toを取得する。任意設定の場合、未設定の場合は現在日付で返す。
     * @return 期間To
     */
    public Date getEndDate() {
        Calendar cal = Calendar.getInstance();

        // Same rule as getStartDate: any zero part leaves the current date. The default lenient
        // Calendar rolls an out-of-range day forward, so day 31 in a 30-day month becomes the 1st
        // of the next month.
        if (yearTo != 0 && monthTo != 0 && dayTo != 0) {
            cal.set(yearTo, monthTo - 1, dayTo);
        }

        return cal.getTime();
    }

    public Date getNextWeekStartDate(){
        if(yearFrom != 0 && monthFrom != 0 && dayFrom != 0){
            Calendar cal = Calendar.getInstance();
            cal.set(yearFrom, monthFrom - 1, dayFrom);
            // add carries across month ends, so day 28 of a 30-day month plus 7 gives day 5 of the
            // following month.
            cal.add(Calendar.DATE, 7);
            return cal.getTime();
        }
        // Returns null, not the current date, when any From part is 0, so callers must check for
        // it.
        return null;
    }

    public int getWorksPlace() {
        return worksPlace;
    }

    public int getWorksType() {
        return worksType;
    }

    public int getWorksSection() {
        return worksSection;
    }

    public int getSelectWorksKind() {
        return selectWorksKind;
    }

    public int getSelectWorksPlace() {
        return selectWorksPlace;
    }

    public int getSelectWorksType() {
        return selectWorksType;
    }

    public int getSelectWorksSection() {
        return selectWorksSection;
    }
}
