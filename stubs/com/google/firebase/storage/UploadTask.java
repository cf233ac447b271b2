// Stand-in for Firebase Storage's UploadTask (not served here): only its TaskSnapshot is used;
// StorageReference.putFile gives a play-services Task of it, which is complete at once, so both
// counts are the bytes copied.
package com.google.firebase.storage;

public class UploadTask {

    public static class TaskSnapshot {

        private final long bytes;

        TaskSnapshot(long bytes) {
            this.bytes = bytes;
        }

        public long getBytesTransferred() {
            return bytes;
        }

        public long getTotalByteCount() {
            return bytes;
        }
    }
}
