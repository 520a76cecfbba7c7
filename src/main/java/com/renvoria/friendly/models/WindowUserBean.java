package com.renvoria.friendly.models;

/**
 * The short card info shown in the floating window for a copied card link.
 */
public class WindowUserBean {
    private String name;
    private String english_name;
    private CompanyBean company;

    public String getName() {
        return name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public static class CompanyBean {
        private String company;
        private String department;

        public String getCompany() {
            return company;
        }

        public String getDepartment() {
            return department;
        }
    }
}
