/*
 * Handles a tap on a row. It records the target's code and title in static fields of the next
 * screen class, updates CimDescrip's breadcrumb for most modes, and then starts that screen.
 * listMode gives the current level and itemType the kind of child: mode 1 opens a group, mode 2 a
 * subgroup or category, mode 3 a sub-subgroup or category, mode 4 always a category, mode 5 a
 * sub-category and mode 6 a sub-sub-category. Other row types in modes 2, 3, 5 and 6, and any mode
 * outside 1 to 6, return without starting anything. The titles written here are read back by
 * deeper levels and by DescripClickListener.
 */
package app.cim.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quatazo.asafargp.cim.CimCateg;
import com.quatazo.asafargp.cim.CimDescrip;
import com.quatazo.asafargp.cim.CimGroup;
import com.quatazo.asafargp.cim.CimSCateg;
import com.quatazo.asafargp.cim.CimSGroup;
import com.quatazo.asafargp.cim.CimSSCateg;
import com.quatazo.asafargp.cim.CimSSGroup;

public final class ItemClickListener implements View.OnClickListener {
   public final String itemCode;
   public final String itemTitle;
   public final String groupTitle;
   public final String itemId;
   public final String fullTitle;
   public final String itemType;
   public final CimListAdapter adapter;

   public ItemClickListener(CimListAdapter adapter, String itemCode, String itemTitle, String groupTitle, String itemId, String fullTitle, String itemType) {
      this.adapter = adapter;
      this.itemCode = itemCode;
      this.itemTitle = itemTitle;
      this.groupTitle = groupTitle;
      this.itemId = itemId;
      this.fullTitle = fullTitle;
      this.itemType = itemType;
   }

   @Override
   public final void onClick(View v) {
      Intent intent;
      String breadcrumb;
      String prefix;
      int listMode;
      CimListAdapter adapter = this.adapter;
      listMode = adapter.listMode;
      String itemId = this.itemId;
      String fullTitle = this.fullTitle;
      String itemType = this.itemType;
      CimSSGroup subSubgroup = adapter.subSubgroup;
      CimSGroup subgroup = adapter.subgroup;
      CimDescrip descrip = adapter.descrip;
      CimGroup group = adapter.group;
      CimCateg categ = adapter.categ;
      Context deeplinkContext = adapter.context;
      switch (listMode) {
         // Mode 1 rows open a group; its title is "code title group", e.g. "X1 T G", the same as
         // the breadcrumb.
         case 1 :
            prefix = this.itemCode;
            String itemTitle = this.itemTitle;
            String groupTitle = this.groupTitle;
            breadcrumb = prefix + " " + itemTitle + " " + groupTitle;
            descrip.getClass();
            CimDescrip.breadcrumb = breadcrumb;

            String descrIndCode = itemId;
            group.getClass();
            // The group screen gets the row's id as its parent code, not the item code.
            CimGroup.parentCode = descrIndCode;
            CimGroup.title = prefix + " " + itemTitle + " " + groupTitle;
            intent = new Intent(deeplinkContext, CimGroup.class);
            break;
         case 2 :
            group.getClass();
            // Written before the type check, so it changes even when the type is neither "sg" nor
            // "ct" and nothing opens.
            breadcrumb = CimGroup.title + "\n\u27a5" + fullTitle;
            descrip.getClass();
            CimDescrip.breadcrumb = breadcrumb;
            if (itemType.equals("sg")) {

               subgroup.getClass();
               CimSGroup.parentCode = itemId;
               CimSGroup.title = fullTitle;
               intent = new Intent(deeplinkContext, CimSGroup.class);
            }
            else {
               if (!itemType.equals("ct")) {

                  return;
               }

               categ.getClass();
               CimCateg.categoryKey = itemId;
               // Tells DescripClickListener modes 6 and 7 which ancestors to put in front of the
               // category in breadcrumbs.
               CimCateg.parentLevel = "gr";
               CimCateg.subtitleDetail = fullTitle;
               intent = new Intent(deeplinkContext, CimCateg.class);
            }
            break;
         case 3 :
            group.getClass();
            prefix = CimGroup.title;
            subgroup.getClass();
            // E.g. "G\n➥S\n ➥X1 T", built from the titles stored when the group and subgroup were
            // opened.
            breadcrumb = prefix + "\n\u27a5" + CimSGroup.title + "\n \u27a5" + fullTitle;
            descrip.getClass();
            CimDescrip.breadcrumb = breadcrumb;
            if (itemType.equals("ss")) {

               subSubgroup.getClass();
               CimSSGroup.parentCode = itemId;
               CimSSGroup.title = fullTitle;
               intent = new Intent(deeplinkContext, CimSSGroup.class);
            }
            else {
               if (!itemType.equals("ct")) {
                  return;
               }

               categ.getClass();
               CimCateg.categoryKey = itemId;
               CimCateg.parentLevel = "sg";
               CimCateg.subtitleDetail = fullTitle;
               intent = new Intent(deeplinkContext, CimCateg.class);
            }
            break;
         case 4 :
            group.getClass();
            subgroup.getClass();
            subSubgroup.getClass();
            // Mode 4 rows open a category whatever their itemType, with parentLevel "ss".
            breadcrumb = CimGroup.title + "\n\u27a5" + CimSGroup.title + "\n \u27a5" + CimSSGroup.title + "\n  \u27a5" + fullTitle;
            descrip.getClass();
            CimDescrip.breadcrumb = breadcrumb;
            categ.getClass();
            CimCateg.categoryKey = itemId;
            CimCateg.parentLevel = "ss";
            CimCateg.subtitleDetail = fullTitle;
            intent = new Intent(deeplinkContext, CimCateg.class);
            break;
         case 5 :
            // Modes 5 and 6 leave CimDescrip's breadcrumb untouched; DescripClickListener rebuilds
            // it from the stored titles when needed.
            if (itemType.equals("sc")) {
               adapter.subCateg.getClass();
               CimSCateg.parentCode = itemId;
               CimSCateg.title = fullTitle;
               intent = new Intent(deeplinkContext, CimSCateg.class);
            }
            else {
               return;}

            break;
         case 6 :
            if (itemType.equals("cc")) {
               adapter.subSubCateg.getClass();
               CimSSCateg.parentCode = itemId;
               CimSSCateg.title = fullTitle;
               intent = new Intent(deeplinkContext, CimSSCateg.class);
            }
            else {
               return;}

            break;
         default :
            return;
      }

      // Reached only when a case assigned intent; every other path has already returned.
      deeplinkContext.startActivity(intent);
   }
}
