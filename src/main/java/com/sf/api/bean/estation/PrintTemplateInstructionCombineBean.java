/*
 * Pairs a plain print template with an ad-including one, together with a list of no-ad brand codes
 * and an extra instruction string.
 */
package com.sf.api.bean.estation;

import java.util.List;

public class PrintTemplateInstructionCombineBean {
    public PrintTemplateInstructionBean printTemplate;
    public PrintTemplateInstructionBean includeAdPrintTemplate;
    public List<String> noAdExpressBrandCodes;
    public String extraInstruction;
}
