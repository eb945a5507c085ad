/*
 * Keeps a solver's goal row as a list of variables, each weighted by nine strength levels stored
 * in its values array, with index 8 the strongest. updateFromRow substitutes a defining row into
 * the goal, adding, updating or removing variables. pickPivot then picks the variable with the
 * most negative weight, comparing from the strongest level down. Every variable added is marked
 * inRow and registers this row as a client. One VariableCell scratch object is reused by
 * pickPivot, updateFromRow and toString, so those calls must not overlap.
 */
package solver;

import cache.Cache;
import com.google.android.gms.internal.ads.TextAndToasts;
import com.google.android.gms.internal.ads.TextAndFades;

import java.util.Arrays;

public final class GoalRow extends Row {
    public int size = 0;
    /**
     * The first size slots are live; both arrays double when full.
     */
    public SolverVariable[] rows = new SolverVariable[128];
    public SolverVariable[] sortBuffer = new SolverVariable[128];
    public final VariableCell holder = new VariableCell();

    public GoalRow(Cache cache) {
        super(cache);
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    /**
     * Candidates are indexed into excluded by solverId, so excluded must be longer than the
     * largest solverId in the row. Returns null when no candidate qualifies.
     */
    @Override
    public final SolverVariable pickPivot(boolean[] excluded) {
        int index = -1;
        for (int i = 0; i < this.size; ++i) {
            SolverVariable candidate = this.rows[i];
            if (excluded[candidate.solverId]) {
                continue;
            }
            VariableCell cell = this.holder;
            cell.variable = candidate;
            boolean usable = false;
            if (index == -1) {
                // usable when the highest non-zero strength is negative
                for (int k = 8; k >= 0; --k) {
                    float value = cell.variable.values[k];
                    if (value > 0.0F) {
                        break;
                    }
                    if (value < 0.0F) {
                        usable = true;
                        break;
                    }
                }
            } else {
                // usable when smaller than the current pick at the highest differing strength
                SolverVariable reference = this.rows[index];
                for (int k = 8; k >= 0; --k) {
                    float value = reference.values[k];
                    float candidateValue = cell.variable.values[k];
                    if (candidateValue == value) {
                        continue;
                    }
                    if (candidateValue < value) {
                        usable = true;
                    }
                    break;
                }
            }
            if (usable) {
                index = i;
            }
        }
        if (index == -1) {
            return null;
        }
        return this.rows[index];
    }

    /**
     * When full, rows doubles (128 to 256) and sortBuffer becomes a copy twice that length, so the
     * buffer always covers size.
     */
    public final void addVariable(SolverVariable variable) {
        SolverVariable[] expanded;
        if (this.size + 1 > this.rows.length) {
            expanded = Arrays.copyOf(this.rows, this.rows.length * 2);
            this.rows = expanded;
            sortBuffer = Arrays.copyOf(expanded, expanded.length * 2);
        }
        this.rows[this.size] = variable;
        ++this.size;
        if (this.size > 1 && this.rows[this.size - 1].solverId > variable.solverId) {
            for (int i = 0; i < this.size; ++i) {
                this.sortBuffer[i] = this.rows[i];
            }
            Arrays.sort(this.sortBuffer, 0, this.size, new VariableComparator());
            for (int i = 0; i < this.size; ++i) {
                this.rows[i] = this.sortBuffer[i];
            }
        }
        // The inRow flag lets updateFromRow tell whether a variable already has weights in this
        // goal.
        variable.inRow = true;
        variable.addClient(this);
    }

    /**
     * Only the first occurrence is removed, by shifting later slots left; a variable not in the
     * row is ignored.
     */
    public final void removeVariable(SolverVariable variable) {
        for (int i = 0; i < this.size; ++i) {
            if (this.rows[i] != variable) {
                continue;
            }
            for (int j = i; j < this.size - 1; ++j) {
                this.rows[j] = this.rows[j + 1];
            }
            --this.size;
            variable.inRow = false;
            return;
        }
    }

    @Override
    public final void updateFromRow(LinearSystem linearSystem, Row row, boolean isSimpleDefination) {
        SolverVariable solverVariable = row.variable;
        if (solverVariable == null) {
            return;
        }
        Row.RowVariables rowVariables = row.variables;
        int count = rowVariables.getCurrentSize();
        for (int i = 0; i < count; ++i) {
            SolverVariable entry = rowVariables.getVariable(i);
            float amount = rowVariables.getVariableValue(i);
            VariableCell holder = this.holder;
            holder.variable = entry;
            // For a variable already in the goal, each level gains amount times the source weight.
            // A result under 1e-4 in magnitude is snapped to zero: for example, 1.0 plus (-0.5 ×
            // 2.0) gives 0. A variable whose nine levels all end at zero is dropped.
            if (entry.inRow) {
                boolean allZero = true;
                for (int k = 0; k < 9; ++k) {
                    float[] entryValues = holder.variable.values;
                    float current = entryValues[k];
                    float[] sourceValues = solverVariable.values;
                    entryValues[k] = current + amount * sourceValues[k];
                    if (Math.abs(holder.variable.values[k]) < 1.0E-4f) {
                        holder.variable.values[k] = 0.0f;
                        continue;
                    }
                    allZero = false;
                }
                if (allZero) {
                    GoalRow.this.removeVariable(holder.variable);
                }
            } else {
                // For a new variable, all nine levels are overwritten with the scaled source
                // weights, snapped to zero below 1e-4, before it is added.
                for (int k = 0; k < 9; ++k) {
                    float value = solverVariable.values[k];
                    if (value != 0.0f) {
                        float scaled = value * amount;
                        if (Math.abs(scaled) < 1.0E-4f) {
                            scaled = 0.0f;
                        }
                        holder.variable.values[k] = scaled;
                        continue;
                    }
                    holder.variable.values[k] = 0.0f;
                }
                GoalRow.this.addVariable(entry);
            }
            // The constant grows by row.constantValue × amount for each variable in the row.
            this.constantValue += row.constantValue * amount;
        }
        // After substitution the defining variable no longer belongs in the goal.
        GoalRow.this.removeVariable(solverVariable);
    }

    @Override
    public final String toString() {
        String result = " goal -> (" + this.constantValue + ") : ";
        for (int i = 0; i < size; ++i) {
            SolverVariable variable = rows[i];
            VariableCell cell = this.holder;
            cell.variable = variable;
            result = result + cell + " ";
        }
        return result;
    }

    /**
     * Wraps one variable so that its nine weights can be printed, followed by the variable itself.
     */
    public final class VariableCell {
        public SolverVariable variable;

        @Override
        public final String toString() {
            String result = "[ ";
            if (variable != null) {
                for (int i = 0; i < 9; ++i) {
                    result = TextAndToasts.builder(result).append(variable.values[i]).append(" ").toString();
                }
            }
            return TextAndFades.joined(result, "] ").append(this.variable).toString();
        }
    }
}
