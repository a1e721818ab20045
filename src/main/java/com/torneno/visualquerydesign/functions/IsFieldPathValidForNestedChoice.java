/*
 * Checks a dotted field path against a tree of choice records. The path is split on dots, and each
 * segment must match the label of a choice at the same depth before the walk descends into that
 * choice's nestedChoices. A null path counts as valid and a non-string path as invalid.
 */
package com.torneno.visualquerydesign.functions;

import com.torneno.core.data.Record;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IsFieldPathValidForNestedChoice extends Function {
    /*
     * Checks if the fieldPath specified in a!queryEntity or a!querySummarizedEntity exists within the max number of nested choices.
     */

    public static final Id FN_ID = new Id(Domain.SYS, "vqd_isFieldPathValidForNestedChoice");

    @Override
    public Value eval(EvalPath evalPath, Value[] value, AppianScriptContext context) {
        super.check(value, 2, 2);

        Value fieldPathValue = value[0];
        Type type = fieldPathValue.getType();
        if (fieldPathValue.isNull()) {
            return Value.TRUE;
        } else if (!Type.STRING.equals(type)) {
            return Value.FALSE;
        }
        String fieldPath = (String) fieldPathValue.getValue();
        Record[] nestedChoice = (Record[]) value[1].getValue();
        // Copied into an ArrayList because the recursion removes segments, and the list from
        // Arrays.asList is fixed-size.
        List<String> fieldPaths = new ArrayList<>(Arrays.asList(fieldPath.split("\\.")));

        return nestedChoiceContainsFieldPath(fieldPaths, nestedChoice);
    }

    /**
     * Consumes one segment per level, and the first matching label wins. With choice a containing
     * b, "a.b" gives TRUE and "a.c" gives FALSE.
     */
    private Value nestedChoiceContainsFieldPath(List<String> fieldPaths, Record[] nestedChoices) {
        if (fieldPaths.size() > 0) {
            String field = fieldPaths.remove(0);
            for (Record nestedChoice : nestedChoices) {
                if (nestedChoice.get("label").equals(field)) {
                    return nestedChoiceContainsFieldPath(fieldPaths, (Record[]) nestedChoice.get("nestedChoices"));
                }
            }
            return Value.FALSE;
        }
        return Value.TRUE;
    }
}
