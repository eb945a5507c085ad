/*
 * Holds one immutable row of a CIM list, with seven string fields set once in the constructor.
 */
package app.cim.list;

/**
 * One row of a CIM list: (ID, RANGE, PARENT, CHILD, CODE, TITLE, DESCR) of its table.
 */
public final class CimItem {
   public final String itemId;
   public final String groupTitle;
   public final String categType;
   public final String itemType;
   public final String itemCode;
   public final String itemTitle;
   public final String descripCode;

   /**
    * The parameters follow the field order. The search in l_2 passes empty strings for the first
    * four and fills only code, title and description.
    */
   public CimItem(String itemId, String groupTitle, String categType, String itemType, String itemCode, String itemTitle, String descripCode) {
      this.itemId = itemId;
      this.groupTitle = groupTitle;
      this.categType = categType;
      this.itemType = itemType;
      this.itemCode = itemCode;
      this.itemTitle = itemTitle;
      this.descripCode = descripCode;
   }
}
