/*
 * Opens the description screen for a row's indicator. Before that, it stores the description code,
 * a type string for the list level and a breadcrumb that spells out the path to the row, all in
 * static fields of CimDescrip. The adapter's listMode picks the level. Deeper modes read titles
 * that ItemClickListener left in static fields of the group, subgroup, sub-subgroup, category and
 * sub-category screens as the user walked down, so those levels must have been opened in that
 * order for the breadcrumb to be right. After the first line, each path line starts with an arrow
 * and is indented one more space per level.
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

public final class DescripClickListener implements View.OnClickListener {
   public final String descripCode;
   public final String itemCode;
   public final String itemTitle;
   public final String groupTitle;
   /**
    * Row text from the adapter: code and title, plus the group title on a new line in mode 1.
    */
   public final String fullText;
   public final String itemType;
   /**
    * Only read in mode 5, where it picks which ancestor titles lead the breadcrumb.
    */
   public final String categType;
   public final CimListAdapter adapter;

   public DescripClickListener(CimListAdapter adapter, String descripCode, String itemCode, String itemTitle, String groupTitle, String fullText, String itemType, String categType) {
      this.adapter = adapter;
      this.descripCode = descripCode;
      this.itemCode = itemCode;
      this.itemTitle = itemTitle;
      this.groupTitle = groupTitle;
      this.fullText = fullText;
      this.itemType = itemType;
      this.categType = categType;
   }

   @Override
   public final void onClick(View view) {
      CimListAdapter adapter = this.adapter;
      CimDescrip descrip = adapter.descrip;
      descrip.getClass();
      // Stored before the mode switch, so every mode, known or not, opens the screen with this
      // row's code.
      CimDescrip.descrText = this.descripCode;
      String fullText = this.fullText;
      StringBuilder builder;
      CimGroup group;
      CimSGroup subgroup;
      CimSSGroup subSubgroup;
      CimCateg categ;
      CimSCateg subCateg;
      String breadCrumb;
      // breadcrumbType names the level the description was opened from. Unknown modes leave
      // breadcrumb as an earlier screen set it; mode 8 uses the row text unchanged.
      switch (adapter.listMode) {
         // Code, title and group joined by single spaces on one line, e.g. "X1 T G", unlike the
         // row text, which puts the group on its own line.
         case 1 :
            CimDescrip.breadcrumbType = "ch";
            builder = new StringBuilder();
            builder.append(this.itemCode);
            builder.append(" ");
            builder.append(this.itemTitle);
            builder.append(" ");
            builder.append(this.groupTitle);
            breadCrumb = builder.toString();
            CimDescrip.breadcrumb = breadCrumb;
            break;
         // Group title, then the row on a second line, e.g. "G\n➥X1 T".
         case 2 :
            CimDescrip.breadcrumbType = "gr";
            group = adapter.group;
            group.getClass();
            CimDescrip.breadcrumb = CimGroup.title + "\n" + "\u27a5" + fullText;
            breadCrumb = this.itemType;
            if (!breadCrumb.equals("sg")) {
               breadCrumb.equals("ct");
            }
            break;
         // Three lines, each arrow indented one space more than the last: "G\n➥S\n ➥X1 T".
         case 3 :
            CimDescrip.breadcrumbType = "sg";
            builder = new StringBuilder();
            group = adapter.group;
            group.getClass();
            builder.append(CimGroup.title);
            builder.append("\n");
            builder.append("\u27a5");
            subgroup = adapter.subgroup;
            subgroup.getClass();
            builder.append(CimSGroup.title);
            builder.append("\n");
            builder.append(" ");
            builder.append("\u27a5");
            builder.append(fullText);
            CimDescrip.breadcrumb = builder.toString();
            break;
         // Four lines ending with the row: "G\n➥S\n ➥SS\n  ➥X1 T".
         case 4 :
            CimDescrip.breadcrumbType = "ss";
            builder = new StringBuilder();
            group = adapter.group;
            group.getClass();
            builder.append(CimGroup.title);
            builder.append("\n");
            builder.append("\u27a5");
            subgroup = adapter.subgroup;
            subgroup.getClass();
            builder.append(CimSGroup.title);
            builder.append("\n");
            builder.append(" ");
            builder.append("\u27a5");
            subSubgroup = adapter.subSubgroup;
            subSubgroup.getClass();
            builder.append(CimSSGroup.title);
            builder.append("\n");
            builder.append("  ");
            builder.append("\u27a5");
            builder.append(fullText);
            CimDescrip.breadcrumb = builder.toString();
            break;
         case 5 :
            CimDescrip.breadcrumbType = "ct";
            breadCrumb = this.categType;
            // Null marks "no prefix built", and the check after the switch tests for it.
            builder = null;
            // A null categType would throw NullPointerException here, as switching on a null
            // String does.
            switch (breadCrumb) {
               // Category opened from a group: "G\n➥C\n " so that the row, appended below, reads "
               // ➥row" on the third line.
               case "gr" :
                  builder = new StringBuilder();
                  group = adapter.group;
                  group.getClass();
                  builder.append(CimGroup.title);
                  builder.append("\n");
                  builder.append("\u27a5");
                  categ = adapter.categ;
                  categ.getClass();
                  builder.append(CimCateg.subtitleDetail);
                  builder.append("\n");
                  builder.append(" ");
                  break;
               // Category opened from a subgroup: the row lands on the fourth line, indented two
               // spaces.
               case "sg" :
                  builder = new StringBuilder();
                  group = adapter.group;
                  group.getClass();
                  builder.append(CimGroup.title);
                  builder.append("\n");
                  builder.append("\u27a5");
                  subgroup = adapter.subgroup;
                  subgroup.getClass();
                  builder.append(CimSGroup.title);
                  builder.append("\n");
                  builder.append(" ");
                  builder.append("\u27a5");
                  categ = adapter.categ;
                  categ.getClass();
                  builder.append(CimCateg.subtitleDetail);
                  builder.append("\n");
                  builder.append("  ");
                  break;
               // Category opened from a sub-subgroup: the row lands on the fifth line, indented
               // three spaces.
               case "ss" :
                  builder = new StringBuilder();
                  group = adapter.group;
                  group.getClass();
                  builder.append(CimGroup.title);
                  builder.append("\n");
                  builder.append("\u27a5");
                  subgroup = adapter.subgroup;
                  subgroup.getClass();
                  builder.append(CimSGroup.title);
                  builder.append("\n");
                  builder.append(" ");
                  builder.append("\u27a5");
                  subSubgroup = adapter.subSubgroup;
                  subSubgroup.getClass();
                  builder.append(CimSSGroup.title);
                  builder.append("\n");
                  builder.append("  ");
                  builder.append("\u27a5");
                  categ = adapter.categ;
                  categ.getClass();
                  builder.append(CimCateg.subtitleDetail);
                  builder.append("\n");
                  builder.append("   ");
                  break;
               default :
                  break;
            }

            // an unknown parent level leaves the breadcrumb unchanged
            if (builder != null) {
               // The arrow and row text are added once here, after whichever prefix the switch
               // built.
               builder.append("\u27a5");
               builder.append(fullText);
               CimDescrip.breadcrumb = builder.toString();
            }
            break;
         case 6 :
            // The path now includes the sub-category's own title, so each shape is one line longer
            // than in mode 5.
            CimDescrip.breadcrumbType = "sc";
            categ = adapter.categ;
            categ.getClass();
            // parentLevel is whatever ItemClickListener stored when the category was opened: "gr"
            // from mode 2, "sg" from mode 3, "ss" from mode 4. It must be non-null, or the switch
            // throws NullPointerException.
            breadCrumb = CimCateg.parentLevel;
            builder = null;
            subCateg = adapter.subCateg;
            switch (breadCrumb) {
               case "gr" :
                  builder = new StringBuilder();
                  group = adapter.group;
                  group.getClass();
                  builder.append(CimGroup.title);
                  builder.append("\n");
                  builder.append("\u27a5");
                  builder.append(CimCateg.subtitleDetail);
                  builder.append("\n");
                  builder.append(" ");
                  builder.append("\u27a5");
                  subCateg.getClass();
                  builder.append(CimSCateg.title);
                  builder.append("\n");
                  builder.append("  ");
                  break;
               // E.g. "G\n➥S\n ➥C\n  ➥SC\n   ➥X1 T" once the row is appended.
               case "sg" :
                  builder = new StringBuilder();
                  group = adapter.group;
                  group.getClass();
                  builder.append(CimGroup.title);
                  builder.append("\n");
                  builder.append("\u27a5");
                  subgroup = adapter.subgroup;
                  subgroup.getClass();
                  builder.append(CimSGroup.title);
                  builder.append("\n");
                  builder.append(" ");
                  builder.append("\u27a5");
                  builder.append(CimCateg.subtitleDetail);
                  builder.append("\n");
                  builder.append("  ");
                  builder.append("\u27a5");
                  subCateg.getClass();
                  builder.append(CimSCateg.title);
                  builder.append("\n");
                  builder.append("   ");
                  break;
               case "ss" :
                  builder = new StringBuilder();
                  group = adapter.group;
                  group.getClass();
                  builder.append(CimGroup.title);
                  builder.append("\n");
                  builder.append("\u27a5");
                  subgroup = adapter.subgroup;
                  subgroup.getClass();
                  builder.append(CimSGroup.title);
                  builder.append("\n");
                  builder.append(" ");
                  builder.append("\u27a5");
                  subSubgroup = adapter.subSubgroup;
                  subSubgroup.getClass();
                  builder.append(CimSSGroup.title);
                  builder.append("\n");
                  builder.append("  ");
                  builder.append("\u27a5");
                  builder.append(CimCateg.subtitleDetail);
                  builder.append("\n");
                  builder.append("   ");
                  builder.append("\u27a5");
                  subCateg.getClass();
                  builder.append(CimSCateg.title);
                  builder.append("\n");
                  builder.append("    ");
                  break;
               default :
                  break;
            }

            // an unknown parent level leaves the breadcrumb unchanged
            if (builder != null) {
               builder.append("\u27a5");
               builder.append(fullText);
               CimDescrip.breadcrumb = builder.toString();
            }
            break;
         case 7 :
            CimDescrip.breadcrumbType = "cc";
            // The mode 6 path down to the sub-category, then the row: one more space before each
            // arrow per level, e.g. "G", "➥C", " ➥S", "  ➥SS", "   ➥F".
            String[] path;
            // As in mode 6, a null parentLevel throws NullPointerException here.
            switch (CimCateg.parentLevel) {
               case "gr" :
                  path = new String[]{CimGroup.title, CimCateg.subtitleDetail, CimSCateg.title, CimSSCateg.title, fullText};
                  break;
               case "sg" :
                  path = new String[]{CimGroup.title, CimSGroup.title, CimCateg.subtitleDetail, CimSCateg.title, CimSSCateg.title, fullText};
                  break;
               case "ss" :
                  path = new String[]{CimGroup.title, CimSGroup.title, CimSSGroup.title, CimCateg.subtitleDetail, CimSCateg.title, CimSSCateg.title, fullText};
                  break;
               default :
                  path = null;
            }
            if (path != null) {
               // The first entry gets no arrow or newline; each later entry starts a new line.
               builder = new StringBuilder(path[0]);
               for (int i = 1; i < path.length; i++) {
                  // append(CharSequence, start, end) takes the first i - 1 of the eight spaces:
                  // for "sg" the six entries give 0, 0, 1, 2, 3 and 4 spaces. The longest path
                  // here needs 5 spaces, within the 8 available.
                  builder.append("\n").append("        ", 0, i - 1).append("\u27a5").append(path[i]);
               }
               CimDescrip.breadcrumb = builder.toString();
            }
            break;
         case 8 :
            // Shares type "ch" with mode 1.
            CimDescrip.breadcrumbType = "ch";
            CimDescrip.breadcrumb = fullText;
            break;
         default :
            break;
      }

      // This context is the AppCompatActivity passed to the adapter, so startActivity needs no
      // new-task flag.
      Context descripContext = adapter.context;
      Intent intent = new Intent(descripContext, CimDescrip.class);
      descripContext.startActivity(intent);
   }
}
