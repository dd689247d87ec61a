package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class CodedOutput {
    public final OutputStream out;
    public WebMessageBridge writer;

    public CodedOutput(OutputStream out) {
        this.out = out;
    }

    public void writeTag(int fieldNumber, int wireType) throws OutputException {
        int v = fieldNumber << 3 | wireType;
        try {
            while ((v & ~0x7F) != 0) {
                out.write(v & 0x7F | 0x80);
                v >>>= 7;
            }
            out.write(v);
        } catch (IOException e) {
            throw new OutputException(e);
        }
    }
}
