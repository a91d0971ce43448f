/*
 * Looks up one company financial year row by its id.
 */
package dao;

import entity.CompanyFinancialYears;

public interface CompanyFinancialYearsDao {
    Class<CompanyFinancialYears> BEAN = CompanyFinancialYears.class;

    CompanyFinancialYears find(int id);
}
