/*
 * Holds a named category with its packing materials in a typed list, outside any tree. Equality
 * and hashCode depend only on categoryName, so selection and contents are ignored.
 */
package com.sf.api.bean.order;

import java.util.List;
import java.util.Objects;

public class MaterialListDetailNewBean  {

    public String categoryName ;

    public boolean selected;

    public List<MaterialDetailBean> packMaterials;

    @Override
    public boolean equals(Object obj) {
        if(this==obj) return true;
        if(obj==null||MaterialListDetailNewBean.class!=obj.getClass()) return false;
        MaterialListDetailNewBean other = (MaterialListDetailNewBean) obj;
        return Objects.equals(this.categoryName,other.categoryName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(categoryName);
    }
}
