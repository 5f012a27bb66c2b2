/*
 * Holds one stage's label with its count and amount as strings, so callers needing numbers must
 * parse pipe_count and pipe_amt. pipe_amt is declared after its accessors, which Java allows.
 */
package alsanor.com.service.object;

public class SalesPipeLineObject {
    private String pipe_stage;
    private String pipe_count;

    public String getPipe_stage() {
        return pipe_stage;
    }

    public void setPipe_stage(String pipe_stage) {
        this.pipe_stage = pipe_stage;
    }

    public String getPipe_count() {
        return pipe_count;
    }

    public void setPipe_count(String pipe_count) {
        this.pipe_count = pipe_count;
    }

    public String getPipe_amt() {
        return pipe_amt;
    }

    public void setPipe_amt(String pipe_amt) {
        this.pipe_amt = pipe_amt;
    }

    private String pipe_amt;

}
