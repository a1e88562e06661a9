/*
 * Hand-written font server messages, a request and a font-list reply, each serialized and parsed
 * field by field with CodedOutputStream and CodedInputStream. Builders fill a single instance and
 * build() returns that same instance, so a builder must not be reused after build(). Unknown
 * fields are skipped while parsing, and read failures surface as InvalidProtocolBufferException.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Messages of the font server in the protobuf wire format:
 * BaseReq {1 aid, 2 plat, 3 lang, 4 ver, 5 state} and FontRes {1 stat, 2 repeated fonts},
 * each font written as "file_name_id" like FontFileEntries.
 */
public final class NoCropInfo {

    public static final class BaseReq {
        private int aid;
        private int plat;
        /**
         * Defaults to empty so toByteArray can write field 3 even when no language was set.
         */
        private String lang = "";
        private int ver;
        private int state;

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getLang() {
            return lang;
        }

        /**
         * All five fields are always written, zeros and the empty string included. flush() must
         * come before toByteArray(), since CodedOutputStream buffers and the array would otherwise
         * lack bytes.
         */
        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                out.writeInt32(1, aid);
                out.writeInt32(2, plat);
                out.writeString(3, lang);
                out.writeInt32(4, ver);
                out.writeInt32(5, state);
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                // Writing to an in-memory stream does not fail in practice, so the checked
                // exception is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }

        public static BaseReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            BaseReq req = new BaseReq();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                // readTag returns 0 at end of input, which ends the loop; each tag is (field
                // number << 3) | wire type.
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag) {
                        // Worked tags: field 1 as varint is 1<<3|0 = 8, field 3 length-delimited
                        // is 3<<3|2 = 26, field 5 is 5<<3|0 = 40.
                        case 8: req.aid = in.readInt32(); break;
                        case 16: req.plat = in.readInt32(); break;
                        case 26: req.lang = in.readString(); break;
                        case 32: req.ver = in.readInt32(); break;
                        case 40: req.state = in.readInt32(); break;
                        // Unlisted fields are skipped so extra fields stay readable; skipField
                        // returns false only on an end-group tag, which ends parsing with what was
                        // read so far.
                        default: if (!in.skipField(tag)) return req;
                    }
                }
            } catch (IOException e) {
                // Only the message text is carried over; the cause exception is not attached.
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return req;
        }

        public static final class Builder {
            /**
             * One instance per builder; the setters mutate it and build() hands it out without
             * copying.
             */
            private final BaseReq req = new BaseReq();

            public Builder setAid(int aid) {
                req.aid = aid;
                return this;
            }

            public Builder setPlat(int plat) {
                req.plat = plat;
                return this;
            }

            public Builder setLang(String lang) {
                req.lang = lang;
                return this;
            }

            public Builder setVer(int ver) {
                req.ver = ver;
                return this;
            }

            public Builder setState(int state) {
                req.state = state;
                return this;
            }

            /**
             * Returns the live object, so later setter calls on this builder change an already
             * built request.
             */
            public BaseReq build() {
                return req;
            }
        }
    }

    public static final class FontRes {
        private int stat;
        /**
         * Filled in wire order while parsing; getFontsList returns this mutable list itself, not a
         * copy.
         */
        private final List<String> fonts = new ArrayList<String>();

        public static Builder newBuilder() {
            return new Builder();
        }

        public int getStat() {
            return stat;
        }

        public List<String> getFontsList() {
            return fonts;
        }

        /**
         * stat is always written; each font becomes its own field-2 entry, the usual encoding of a
         * repeated string.
         */
        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                out.writeInt32(1, stat);
                for (String font : fonts) {
                    out.writeString(2, font);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public static FontRes parseFrom(byte[] data) throws InvalidProtocolBufferException {
            FontRes res = new FontRes();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag) {
                        case 8: res.stat = in.readInt32(); break;
                        // 18 is field 2, length-delimited (2<<3|2); each occurrence appends, so
                        // order and duplicates are kept.
                        case 18: res.fonts.add(in.readString()); break;
                        default: if (!in.skipField(tag)) return res;
                    }
                }
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return res;
        }

        public static final class Builder {
            private final FontRes res = new FontRes();

            public Builder setStat(int stat) {
                res.stat = stat;
                return this;
            }

            /**
             * Appends to existing entries; calling it twice adds both lists.
             */
            public Builder addAllFonts(Iterable<String> fonts) {
                for (String font : fonts) {
                    res.fonts.add(font);
                }
                return this;
            }

            public FontRes build() {
                return res;
            }
        }
    }
}
