/*
 * Read-only affiliation record holding just its name, exposed by one getter.
 */
package entity;

/**
 * 所属Entity
 */
public class Executive {

    /** 所属名 */
    private String name;

    public String getName() {
        return name;
    }
}
