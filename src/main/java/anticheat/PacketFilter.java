/*
 * Decides whether each outgoing or incoming packet object may pass by firing Bukkit events and
 * stopping at the first one a listener cancels. filterSent and filterReceived each take the packet
 * class's simple name and map it to a small type index. A recognised packet is wrapped in a
 * matching BaseHolder subclass before the events are built. The names are compared against strings
 * from decodeString, which decodes an entry of the static strings table on first use and keeps the
 * result in stringCache. Both tables are static state filled once by the static initializer, which
 * the language runs before either filter method can be called.
 */
package anticheat;

import me.ralrira.pac.api.event.PlayerPacketReceivedEvent;
import me.ralrira.pac.api.event.PlayerPacketSentEvent;
import me.ralrira.pac.api.utils.Packet;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Every member is static, so callers use filterSent and filterReceived through the class itself.
 */
public final class PacketFilter {
   /**
    * Encoded entries in slots 0 to 17, filled only by the static initializer; decodeString reads
    * an entry but never writes this array.
    */
   private static final String[] strings;
   /**
    * Decoded results in the same 18 slots as strings; a slot stays null until decodeString first
    * decodes it, and afterwards holds the interned result.
    */
   private static final String[] stringCache;

   static {
      // Builds the encoded string table read by decodeString from two blobs of length-prefixed parts.
      String[] decoded = new String[18];
      // Next free slot in decoded, incremented once per part, so the two blobs together may hold
      // at most 18 parts before the store throws ArrayIndexOutOfBoundsException.
      int count = 0;
      // The blob currently being split into parts; its length bounds the loop.
      String blob = "";
      int blobLength = "".length();
      // Length of the first part of the first blob; each later length is the single character that
      // follows the previous part.
      char partLength = '\u0014';
      // offset always sits on the character just before the next part: -1 at the start, and
      // afterwards on the length character, which the increment at the top of the loop skips.
      int offset = -1;
      // Set once the first blob is used up, so the loop knows to finish rather than switch again.
      boolean secondBlob = false;

      // Continues while at least one character remains after offset.
      while (offset + 1 < blobLength) {
         offset++;
         // A length character larger than the remaining text makes substring throw
         // StringIndexOutOfBoundsException, so every length prefix must fit its blob.
         char[] chars = blob.substring(offset, offset + partLength).toCharArray();
         int position = 0;
         // The do-while runs its body before testing, so a part of length zero would throw on
         // chars[0]; every part must hold at least one character.
         do {
            int mask;
            // The mask cycles through seven fixed values by position modulo 7. For example,
            // position 9 gives 9 % 7 = 2, so that position uses case 2 and mask 74.
            switch (position % 7) {
            case 0:
               mask = 76;
               break;
            case 1:
               mask = 38;
               break;
            case 2:
               mask = 74;
               break;
            case 3:
               mask = 104;
               break;
            case 4:
               mask = 22;
               break;
            case 5:
               mask = 98;
               break;
            default:
               mask = 118;
            }

            // Each mask is below 128, so only the low seven bits of a character change, and
            // applying the same mask again restores it.
            chars[position] = (char)(chars[position] ^ mask);
            position++;
         } while (position < chars.length);

         // Interning makes equal decoded parts share one instance.
         decoded[count++] = new String(chars).intern();
         // Steps past the part just read; if characters remain, the one at the new offset is the
         // next part's length.
         if ((offset += partLength) < blobLength) {
            partLength = blob.charAt(offset);
            continue;
         }

         // Reaching the end of the second blob means the table is complete.
         if (secondBlob) {
            break;
         }

         // Switches to the second blob with its own first-part length and resets offset to -1,
         // repeating the first blob's starting state.
         blob = "";
         blobLength = "".length();
         partLength = '\u0017';
         offset = -1;
         secondBlob = true;
      }

      // Published only after the loop, so the static fields are assigned once with the finished
      // arrays.
      strings = decoded;
      stringCache = new String[18];
   }

   /**
    * Returns false when a listener cancels either event, and true otherwise. A packet whose class
    * name matches none of the three recognised names returns true without any event being fired.
    */
   public static boolean filterSent(Player player, Object packet) throws Exception {
      // Only the simple name is compared, so classes with the same simple name in different
      // packages are treated alike.
      String name = packet.getClass().getSimpleName();
      short type = -1;
      // The hash picks a candidate case and equals confirms it, because distinct names can share a
      // hash; a name that hits a case but fails equals keeps type -1.
      switch(name.hashCode()) {
      case -1544201661:
         if (name.equals(decodeString(5124, -7068))) {
            type = 0;
         }
         break;
      case 374103684:
         if (name.equals(decodeString(5133, -6456))) {
            type = 1;
         }
         break;
      case 853896409:
         if (name.equals(decodeString(5127, -28316))) {
            type = 2;
         }
      }

      // Stays null for type -1, which skips both events.
      BaseHolder wrapper = null;
      switch(type) {
      case 0:
         // Types 0 and 1 share the same wrapper class.
         wrapper = new ValueHolder(packet);
         break;
      case 1:
         wrapper = new ValueHolder(packet);
         break;
      case 2:
         wrapper = new ReflectedLevelHolder(packet);
      }

      if (wrapper != null) {
         // The event carries both the typed wrapper and the raw packet, so listeners can use
         // either.
         PacketSendEvent sendEvent = new PacketSendEvent(player, wrapper, packet);
         Bukkit.getServer().getPluginManager().callEvent(sendEvent);
         if (sendEvent.isCancelled()) {
            return false;
         }

         // The second event wraps the packet as read back from sendEvent, not the method argument.
         Object sentPacket = sendEvent.getPacket();
         // Fired only after the first event passes uncancelled, so a cancel there means this
         // library event never fires.
         PlayerPacketSentEvent sentEvent = new PlayerPacketSentEvent(player, new Packet(sentPacket));
         Bukkit.getServer().getPluginManager().callEvent(sentEvent);
         if (sentEvent.isCancelled()) {
            return false;
         }
      }

      // Reached for unrecognised packets and for recognised ones that no listener cancelled.
      return true;
   }

   /**
    * Fires up to three events in order: a raw CancellablePlayerEvent for every packet, a
    * ClientPacket holding the typed wrapper only for recognised packets, then
    * PlayerPacketReceivedEvent. Outside debug mode it returns false at the first cancellation and
    * true if none is cancelled.
    */
   public static boolean filterReceived(Player player, Object packet) throws Exception {
      String name = packet.getClass().getSimpleName();
      int type = -1;
      if (Check.debugMode) {
         // In debug mode the raw hash code is used as the type index.
         type = name.hashCode();
      } else {
         // Fifteen names map to type indexes 0 through 14. For example, a name equal to the
         // decoded entry for id 5132 gets type 0 and is wrapped in ReflectedWrapper. Across both
         // filter methods, the ids passed to decodeString reach all 18 slots, each slot once.
         switch(name.hashCode()) {
         case -1715259667:
            if (name.equals(decodeString(5141, 8552))) {
               type = 8;
            }
            break;
         case -1411520464:
            if (name.equals(decodeString(5135, 4458))) {
               type = 1;
            }
            break;
         case -817313142:
            if (name.equals(decodeString(5125, 9417))) {
               type = 3;
            }
            break;
         case -676422343:
            if (name.equals(decodeString(5122, 23297))) {
               type = 11;
            }
            break;
         case -676147072:
            if (name.equals(decodeString(5120, -719))) {
               type = 2;
            }
            break;
         case -272179172:
            if (name.equals(decodeString(5140, -24445))) {
               type = 7;
            }
            break;
         case -130486908:
            if (name.equals(decodeString(5126, 30019))) {
               type = 5;
            }
            break;
         case 8557319:
            if (name.equals(decodeString(5123, 18115))) {
               type = 10;
            }
            break;
         case 85344617:
            if (name.equals(decodeString(5130, 150))) {
               type = 12;
            }
            break;
         case 294694985:
            if (name.equals(decodeString(5129, 16083))) {
               type = 4;
            }
            break;
         case 464466138:
            if (name.equals(decodeString(5134, 22498))) {
               type = 9;
            }
            break;
         case 867777599:
            if (name.equals(decodeString(5128, 23361))) {
               type = 6;
            }
            break;
         case 1245438727:
            if (name.equals(decodeString(5132, -11234))) {
               type = 0;
            }
            break;
         case 2065240598:
            if (name.equals(decodeString(5131, -26479))) {
               type = 14;
            }
            break;
         case 2086014729:
            if (name.equals(decodeString(5121, -14442))) {
               type = 13;
            }
         }
      }

      // Stays null when no name matched, but the raw event and the library event below still fire.
      BaseHolder wrapper = null;
      // Types 5 and 14 both use ValueHolder, like types 0 and 1 in filterSent.
      switch(type) {
      case 0:
         wrapper = new ReflectedWrapper(packet);
         break;
      case 1:
         wrapper = new BooleanValue(packet);
         break;
      case 2:
         wrapper = new SizeValues(packet);
         break;
      case 3:
         wrapper = new PositionData(packet);
         break;
      case 4:
         wrapper = new OffsetValues(packet);
         break;
      case 5:
         wrapper = new ValueHolder(packet);
         break;
      case 6:
         wrapper = new ReflectedOrdinal(packet);
         break;
      case 7:
         wrapper = new StringValue(packet);
         break;
      case 8:
         wrapper = new TextValue(packet);
         break;
      case 9:
         wrapper = new IntOrEnumValue(packet);
         break;
      case 10:
         wrapper = new IntHolder(packet);
         break;
      case 11:
         wrapper = new NameHolder(packet);
         break;
      case 12:
         wrapper = new PlainValue(packet);
         break;
      case 13:
         wrapper = new EnumValue(packet);
         break;
      case 14:
         wrapper = new ValueHolder(packet);
      }

      // Fired for every packet, recognised or not, before any typed event is built.
      CancellablePlayerEvent rawEvent = new CancellablePlayerEvent(player, packet);
      Bukkit.getServer().getPluginManager().callEvent(rawEvent);
      if (Check.debugMode) {
         return rawEvent.isCancelled();
      } else if (rawEvent.isCancelled()) {
         // A cancelled raw event ends processing here, so the typed event and the library event
         // are never created.
         return false;
      } else {
         if (wrapper != null) {
            // Only recognised packets reach this event; listeners receive the wrapper and the raw
            // packet together.
            ClientPacket clientPacket = new ClientPacket(player, wrapper, packet);
            Bukkit.getServer().getPluginManager().callEvent(clientPacket);
            if (Check.debugMode) {
               return clientPacket.isCancelled();
            }

            // Cancelling here also prevents the library event from firing.
            if (clientPacket.isCancelled()) {
               return false;
            }
         }

         // Fires for every packet that passed the earlier events, whether or not it was wrapped.
         PlayerPacketReceivedEvent receivedEvent = new PlayerPacketReceivedEvent(player, new Packet(packet));
         Bukkit.getServer().getPluginManager().callEvent(receivedEvent);
         // Outside debug mode, true means no listener cancelled this last event.
         return Check.debugMode ? receivedEvent.isCancelled() : !receivedEvent.isCancelled();
      }
   }

   /**
    * Maps id to a table slot, then returns the cached result or decodes the entry with a key built
    * from seed and the entry's first character. Only the first decoding call's seed shapes the
    * cached value, so each id must always be passed with the same seed.
    */
   private static String decodeString(int id, int seed) {
      // Example: id 5132 is 0x140C, and 0x140C XOR 0x1405 is 0x0009, so the call reads slot 9. Any
      // id whose result is 18 or more throws ArrayIndexOutOfBoundsException on the lookup.
      int index = (id ^ 0x1405) & 0xffff;
      String cached = stringCache[index];
      if (Check.verbose) {
         return cached;
      }

      // A cache hit returns the same interned instance every time, with no further decoding.
      if (cached != null) {
         return cached;
      }

      // An empty slot yields an empty string that is not cached, so later calls for the same id
      // test the slot again.
      if (strings[index] == null) {
         return "";
      }

      // The entry must be non-empty, since its first character is read at once to select the key.
      char[] chars = strings[index].toCharArray();
      int key;
      // The low byte of the first encoded character selects one of 256 fixed key values, with 255
      // falling to the default. Every key lies in 0 to 255, so the subtractions below stay within
      // -255 to 255.
      switch(chars[0] & 255) {
      case 0:
         key = 204;
         break;
      case 1:
         key = 147;
         break;
      case 2:
         key = 132;
         break;
      case 3:
         key = 250;
         break;
      case 4:
         key = 226;
         break;
      case 5:
         key = 131;
         break;
      case 6:
         key = 84;
         break;
      case 7:
         key = 6;
         break;
      case 8:
         key = 12;
         break;
      case 9:
         key = 57;
         break;
      case 10:
         key = 34;
         break;
      case 11:
         key = 243;
         break;
      case 12:
         key = 22;
         break;
      case 13:
         key = 212;
         break;
      case 14:
         key = 241;
         break;
      case 15:
         key = 142;
         break;
      case 16:
         key = 5;
         break;
      case 17:
         key = 75;
         break;
      case 18:
         key = 146;
         break;
      case 19:
         key = 182;
         break;
      case 20:
         key = 61;
         break;
      case 21:
         key = 190;
         break;
      case 22:
         key = 50;
         break;
      case 23:
         key = 154;
         break;
      case 24:
         key = 93;
         break;
      case 25:
         key = 193;
         break;
      case 26:
         key = 244;
         break;
      case 27:
         key = 2;
         break;
      case 28:
         key = 104;
         break;
      case 29:
         key = 231;
         break;
      case 30:
         key = 233;
         break;
      case 31:
         key = 207;
         break;
      case 32:
         key = 153;
         break;
      case 33:
         key = 203;
         break;
      case 34:
         key = 1;
         break;
      case 35:
         key = 176;
         break;
      case 36:
         key = 166;
         break;
      case 37:
         key = 17;
         break;
      case 38:
         key = 77;
         break;
      case 39:
         key = 91;
         break;
      case 40:
         key = 208;
         break;
      case 41:
         key = 170;
         break;
      case 42:
         key = 116;
         break;
      case 43:
         key = 125;
         break;
      case 44:
         key = 99;
         break;
      case 45:
         key = 24;
         break;
      case 46:
         key = 230;
         break;
      case 47:
         key = 32;
         break;
      case 48:
         key = 14;
         break;
      case 49:
         key = 138;
         break;
      case 50:
         key = 79;
         break;
      case 51:
         key = 158;
         break;
      case 52:
         key = 143;
         break;
      case 53:
         key = 15;
         break;
      case 54:
         key = 8;
         break;
      case 55:
         key = 113;
         break;
      case 56:
         key = 87;
         break;
      case 57:
         key = 186;
         break;
      case 58:
         key = 227;
         break;
      case 59:
         key = 123;
         break;
      case 60:
         key = 111;
         break;
      case 61:
         key = 246;
         break;
      case 62:
         key = 90;
         break;
      case 63:
         key = 0;
         break;
      case 64:
         key = 126;
         break;
      case 65:
         key = 51;
         break;
      case 66:
         key = 37;
         break;
      case 67:
         key = 253;
         break;
      case 68:
         key = 223;
         break;
      case 69:
         key = 45;
         break;
      case 70:
         key = 224;
         break;
      case 71:
         key = 137;
         break;
      case 72:
         key = 28;
         break;
      case 73:
         key = 252;
         break;
      case 74:
         key = 181;
         break;
      case 75:
         key = 185;
         break;
      case 76:
         key = 122;
         break;
      case 77:
         key = 162;
         break;
      case 78:
         key = 129;
         break;
      case 79:
         key = 18;
         break;
      case 80:
         key = 86;
         break;
      case 81:
         key = 109;
         break;
      case 82:
         key = 130;
         break;
      case 83:
         key = 25;
         break;
      case 84:
         key = 21;
         break;
      case 85:
         key = 198;
         break;
      case 86:
         key = 199;
         break;
      case 87:
         key = 157;
         break;
      case 88:
         key = 171;
         break;
      case 89:
         key = 148;
         break;
      case 90:
         key = 59;
         break;
      case 91:
         key = 54;
         break;
      case 92:
         key = 107;
         break;
      case 93:
         key = 9;
         break;
      case 94:
         key = 92;
         break;
      case 95:
         key = 96;
         break;
      case 96:
         key = 179;
         break;
      case 97:
         key = 64;
         break;
      case 98:
         key = 245;
         break;
      case 99:
         key = 119;
         break;
      case 100:
         key = 174;
         break;
      case 101:
         key = 219;
         break;
      case 102:
         key = 13;
         break;
      case 103:
         key = 215;
         break;
      case 104:
         key = 118;
         break;
      case 105:
         key = 188;
         break;
      case 106:
         key = 74;
         break;
      case 107:
         key = 98;
         break;
      case 108:
         key = 67;
         break;
      case 109:
         key = 105;
         break;
      case 110:
         key = 83;
         break;
      case 111:
         key = 135;
         break;
      case 112:
         key = 133;
         break;
      case 113:
         key = 168;
         break;
      case 114:
         key = 85;
         break;
      case 115:
         key = 239;
         break;
      case 116:
         key = 134;
         break;
      case 117:
         key = 220;
         break;
      case 118:
         key = 247;
         break;
      case 119:
         key = 10;
         break;
      case 120:
         key = 58;
         break;
      case 121:
         key = 201;
         break;
      case 122:
         key = 155;
         break;
      case 123:
         key = 183;
         break;
      case 124:
         key = 140;
         break;
      case 125:
         key = 120;
         break;
      case 126:
         key = 172;
         break;
      case 127:
         key = 222;
         break;
      case 128:
         key = 102;
         break;
      case 129:
         key = 97;
         break;
      case 130:
         key = 39;
         break;
      case 131:
         key = 112;
         break;
      case 132:
         key = 71;
         break;
      case 133:
         key = 108;
         break;
      case 134:
         key = 141;
         break;
      case 135:
         key = 121;
         break;
      case 136:
         key = 65;
         break;
      case 137:
         key = 30;
         break;
      case 138:
         key = 3;
         break;
      case 139:
         key = 209;
         break;
      case 140:
         key = 117;
         break;
      case 141:
         key = 144;
         break;
      case 142:
         key = 35;
         break;
      case 143:
         key = 23;
         break;
      case 144:
         key = 200;
         break;
      case 145:
         key = 27;
         break;
      case 146:
         key = 255;
         break;
      case 147:
         key = 218;
         break;
      case 148:
         key = 78;
         break;
      case 149:
         key = 205;
         break;
      case 150:
         key = 163;
         break;
      case 151:
         key = 161;
         break;
      case 152:
         key = 202;
         break;
      case 153:
         key = 16;
         break;
      case 154:
         key = 159;
         break;
      case 155:
         key = 211;
         break;
      case 156:
         key = 210;
         break;
      case 157:
         key = 60;
         break;
      case 158:
         key = 189;
         break;
      case 159:
         key = 40;
         break;
      case 160:
         key = 106;
         break;
      case 161:
         key = 95;
         break;
      case 162:
         key = 214;
         break;
      case 163:
         key = 225;
         break;
      case 164:
         key = 160;
         break;
      case 165:
         key = 11;
         break;
      case 166:
         key = 49;
         break;
      case 167:
         key = 156;
         break;
      case 168:
         key = 221;
         break;
      case 169:
         key = 70;
         break;
      case 170:
         key = 81;
         break;
      case 171:
         key = 47;
         break;
      case 172:
         key = 197;
         break;
      case 173:
         key = 69;
         break;
      case 174:
         key = 82;
         break;
      case 175:
         key = 169;
         break;
      case 176:
         key = 173;
         break;
      case 177:
         key = 44;
         break;
      case 178:
         key = 63;
         break;
      case 179:
         key = 206;
         break;
      case 180:
         key = 139;
         break;
      case 181:
         key = 164;
         break;
      case 182:
         key = 124;
         break;
      case 183:
         key = 68;
         break;
      case 184:
         key = 217;
         break;
      case 185:
         key = 73;
         break;
      case 186:
         key = 94;
         break;
      case 187:
         key = 187;
         break;
      case 188:
         key = 151;
         break;
      case 189:
         key = 194;
         break;
      case 190:
         key = 48;
         break;
      case 191:
         key = 238;
         break;
      case 192:
         key = 100;
         break;
      case 193:
         key = 88;
         break;
      case 194:
         key = 254;
         break;
      case 195:
         key = 235;
         break;
      case 196:
         key = 101;
         break;
      case 197:
         key = 213;
         break;
      case 198:
         key = 196;
         break;
      case 199:
         key = 175;
         break;
      case 200:
         key = 115;
         break;
      case 201:
         key = 31;
         break;
      case 202:
         key = 180;
         break;
      case 203:
         key = 251;
         break;
      case 204:
         key = 55;
         break;
      case 205:
         key = 72;
         break;
      case 206:
         key = 43;
         break;
      case 207:
         key = 29;
         break;
      case 208:
         key = 184;
         break;
      case 209:
         key = 66;
         break;
      case 210:
         key = 7;
         break;
      case 211:
         key = 103;
         break;
      case 212:
         key = 165;
         break;
      case 213:
         key = 229;
         break;
      case 214:
         key = 62;
         break;
      case 215:
         key = 80;
         break;
      case 216:
         key = 19;
         break;
      case 217:
         key = 89;
         break;
      case 218:
         key = 152;
         break;
      case 219:
         key = 191;
         break;
      case 220:
         key = 46;
         break;
      case 221:
         key = 33;
         break;
      case 222:
         key = 36;
         break;
      case 223:
         key = 149;
         break;
      case 224:
         key = 242;
         break;
      case 225:
         key = 150;
         break;
      case 226:
         key = 136;
         break;
      case 227:
         key = 114;
         break;
      case 228:
         key = 237;
         break;
      case 229:
         key = 76;
         break;
      case 230:
         key = 249;
         break;
      case 231:
         key = 41;
         break;
      case 232:
         key = 110;
         break;
      case 233:
         key = 240;
         break;
      case 234:
         key = 56;
         break;
      case 235:
         key = 127;
         break;
      case 236:
         key = 145;
         break;
      case 237:
         key = 228;
         break;
      case 238:
         key = 42;
         break;
      case 239:
         key = 232;
         break;
      case 240:
         key = 178;
         break;
      case 241:
         key = 216;
         break;
      case 242:
         key = 192;
         break;
      case 243:
         key = 177;
         break;
      case 244:
         key = 38;
         break;
      case 245:
         key = 195;
         break;
      case 246:
         key = 53;
         break;
      case 247:
         key = 20;
         break;
      case 248:
         key = 128;
         break;
      case 249:
         key = 26;
         break;
      case 250:
         key = 4;
         break;
      case 251:
         key = 167;
         break;
      case 252:
         key = 234;
         break;
      case 253:
         key = 236;
         break;
      case 254:
         key = 248;
         break;
      default:
         key = 52;
      }

      // Low byte of seed minus key, wrapped into 0 to 255. For example, a seed low byte of 10 with
      // key 204 gives -194, which becomes 62.
      int evenKey = (seed & 255) - key;
      if (evenKey < 0) {
         evenKey += 256;
      }

      // Masking with 0xffff before the unsigned shift keeps only the seed's second byte, even for
      // negative seeds. For example, -7068 masks to 0xE464, and shifting by 8 leaves 0xE4, which
      // is 228.
      int oddKey = ((seed & '\uffff') >>> 8) - key;
      if (oddKey < 0) {
         oddKey += 256;
      }

      // Even and odd positions each use their own rolling key.
      for (int position = 0; position < chars.length; ++position) {
         char current = chars[position];
         if (position % 2 == 0) {
            // The character is XORed with the current even-position key.
            chars[position] = (char)(current ^ evenKey);
            // Rotates the 8-bit key right by 3, with the left shift by 5 supplying the wrapped
            // bits, and mixes in the character just decoded. Each output therefore depends on
            // every earlier character of the same parity, so the entry must be decoded from its
            // start in order.
            evenKey = (evenKey >>> 3 | evenKey << 5) ^ chars[position];
            // Trims the bits that the left shift and the decoded character push past eight,
            // keeping the key in 0 to 255.
            evenKey &= 255;
         } else {
            // Odd positions use the same XOR-and-rotate scheme with their own independent key.
            chars[position] = (char)(current ^ oddKey);
            oddKey = (oddKey >>> 3 | oddKey << 5) ^ chars[position];
            oddKey &= 255;
         }
      }

      // Storing the interned result makes later calls for this id return it straight from the
      // cache.
      stringCache[index] = new String(chars).intern();
      return stringCache[index];
   }
}
