/*
 * Represents one solver unknown: its id, the nine-level weights used by goal rows, a constant once
 * resolved, and the rows that reference it. Rows register themselves with addClient. Then resolve
 * or notifyClients pushes an update to each registered row and empties the client list, so a row
 * must register again to hear later changes. reset returns a variable to a blank state.
 */
package solver;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
    public int type;
    public int solverId = -1;
    public int pivotIndex = -1;
    public int usage = 0;
    public float constant;
    /**
     * Nine weight levels, with index 8 strongest, read and written by GoalRow.
     */
    public final float[] values = new float[9];
    public final float[] scratch = new float[9];
    public boolean resolved = false;
    public Row[] clients = new Row[16];
    public int clientCount = 0;
    public boolean inRow;
    public int tag = 0;

    public SolverVariable(int n) {
        this.type = n;
    }

    /**
     * A row already present is not added twice. When the array is full, its capacity doubles from
     * 16 to 32 and so on.
     */
    public final void addClient(Row row) {
        for (int i = 0; i < this.clientCount; ++i) {
            if (this.clients[i] != row) continue;
            return;
        }
        if (this.clientCount >= this.clients.length) {
            this.clients = Arrays.copyOf(this.clients, this.clients.length * 2);
        }
        this.clients[this.clientCount] = row;
        ++this.clientCount;
    }

    /**
     * Removes only the first matching row, shifting later entries left; an absent row leaves the
     * list unchanged.
     */
    public final void removeClient(Row row) {
        int count = this.clientCount;
        for (int i = 0; i < count; ++i) {
            int j;
            if (this.clients[i] != row) continue;
            for (j = i; j < count - 1; ++j) {
                this.clients[j] = this.clients[j + 1];
            }
            --this.clientCount;
            return;
        }
    }

    public final void reset() {
        this.tag = 0;
        this.inRow = false;
        this.type = 5;
        this.usage = 0;
        this.solverId = -1;
        this.pivotIndex = -1;
        this.constant = 0.0f;
        this.resolved = false;
        int count = this.clientCount;
        for (int i = 0; i < count; ++i) {
            this.clients[i] = null;
        }
        this.clientCount = 0;
        Arrays.fill(this.values, 0.0f);
    }

    /**
     * Each client row is told to fold in this variable's fixed value. Afterwards clientCount is
     * zero, so no row is notified again.
     */
    public final void resolve(LinearSystem linearSystem, float value) {
        this.resolved = true;
        this.pivotIndex = -1;
        this.constant = value;
        int count = this.clientCount;
        for (int i = 0; i < count; ++i) {
            Row row = this.clients[i];
            row.updateFromResolvedVariable(linearSystem, this, false);
        }
        this.clientCount = 0;
    }

    /**
     * Has the same effect on the client list as resolve, but passes the defining row so each
     * client substitutes it instead.
     */
    public final void notifyClients(LinearSystem linearSystem, Row row) {
        int count = this.clientCount;
        for (int i = 0; i < count; ++i) {
            this.clients[i].updateFromRow(linearSystem, row, false);
        }
        this.clientCount = 0;
    }

    @Override
    public final String toString() {
        return "" + this.solverId;
    }

    /**
     * Orders variables by ascending solverId.
     */
    @Override
    public final int compareTo(Object o) {
        return this.solverId - ((SolverVariable)o).solverId;
    }
}
