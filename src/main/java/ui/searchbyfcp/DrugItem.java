/*
 * Immutable holder for one drug of the SearchByFCP results: seventeen public String fields set
 * once by the constructor with no parsing, checks or defaults, so null or empty values reach
 * readers unchanged.
 */
package ui.searchbyfcp;

/**
 * One drug of the form / price / pregnancy search results. image1..3 are the "has picture" flags
 * of the three drug images.
 */
public final class DrugItem {
    public final String drugId, name, supplement, composition, dose, qspNumber, qspUnit;
    public final String formGalExtendName, dispersible, effervescent, coated, gastroResistant;
    public final String pregnancy, ppv, image1, image2, image3;

    /**
     * Arguments go in the field order above. Since all are Strings, a swapped pair such as dose
     * and composition still compiles and shows up only as wrong data.
     */
    public DrugItem(String drugId, String name, String supplement, String composition, String dose,
                    String qspNumber, String qspUnit, String formGalExtendName, String dispersible,
                    String effervescent, String coated, String gastroResistant, String pregnancy,
                    String ppv, String image1, String image2, String image3) {
        this.drugId = drugId;
        this.name = name;
        this.supplement = supplement;
        this.composition = composition;
        this.dose = dose;
        this.qspNumber = qspNumber;
        this.qspUnit = qspUnit;
        this.formGalExtendName = formGalExtendName;
        this.dispersible = dispersible;
        this.effervescent = effervescent;
        this.coated = coated;
        this.gastroResistant = gastroResistant;
        this.pregnancy = pregnancy;
        this.ppv = ppv;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
    }
}
