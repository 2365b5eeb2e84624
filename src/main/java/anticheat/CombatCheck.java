/*
 * Flags suspicious combat behaviour on a Bukkit server from the per-player state that
 * PlayerUtil.getData returns. onPacket and onInteract share the swinging flag, clickCount and
 * lastUseTime on that state: packet handling stamps use times and records swings, and right-click
 * interactions then count clicks that arrive within 100 ms of a use packet with no swing seen
 * since the last clear. onDamage runs a fixed order of rotation tests over the tail of the
 * attacker's moveHistory, plus the multi-target count in checkMultiAura, and onPlayerMove tests
 * for repeated identical yaw steps. Every positive test passes attributes to CheckService.run,
 * cancels the event if the result says so, and always sends an alert through AlertSender. All
 * labels and alert text come from decode, which reads a table built once in the static initializer
 * and caches each entry it decodes.
 */
package anticheat;

import java.util.ArrayList;
import java.util.Map;

import me.ralrira.pac.ViolationInfo;
import me.ralrira.pac.api.utils.Attribute;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public final class CombatCheck extends Check {

    public CombatCheck() {
        // Ties the base check to Settings.COMBAT; the same constant is passed to every
        // CheckService.run and ViolationInfo in this class, so all detections here report under
        // one setting.
        super(Settings.COMBAT);
    }

    @Override
    public synchronized void onPacket(ClientPacket event) {
        if (event.getPayload() instanceof PlainValue) {
            PlayerUtil.getData(event.getPlayer());
        } else if (event.getPayload() instanceof EnumValue) {
            EnumValue payload = (EnumValue) event.getPayload();
            CheckService s = PlayerUtil.getData(event.getPlayer());
            // Ordinal 1 only records when a use packet arrived; onInteract measures its 100 ms
            // window from this stamp. The return keeps a use packet from ever being treated as a
            // swing.
            if (payload.getOrdinal() == 1) {
                s.lastUseTime = System.currentTimeMillis();
                return;
            }

            if (payload.getOrdinal() != 0 && payload.getOrdinal() != 2) {
                return;
            }

            // A swing sets the flag that makes the next right-click interaction clear it instead
            // of counting. It also takes one off clickCount, floored at zero: 3 becomes 2, and 0
            // stays 0 after the clamp.
            s.swinging = true;
            s.clickCount--;
            if (s.clickCount < 0) {
                s.clickCount = 0;
            }
        }
    }

    @Override
    public void onInteract(PlayerInteractEvent e) {
        // Only right-clicks on a block or in the air are examined; left-clicks and physical
        // actions leave the shared state untouched.
        if(e.getAction() != Action.RIGHT_CLICK_BLOCK && e.getAction() != Action.RIGHT_CLICK_AIR)
            return;
        CheckService s = PlayerUtil.getData(e.getPlayer());
        // A right-click counts only when a use packet arrived less than 100 ms earlier and no
        // swing has been seen since the flag was last cleared. Example: lastUseTime 1000 and now
        // 1080 gives 1100 > 1080, so it counts; at now 1100 the sum is not greater, so the else
        // branch clears swinging instead.
        if(s.lastUseTime + 100 > System.currentTimeMillis() && !s.swinging) {
            s.clickCount += 1;
            // The cap holds clickCount at 5. Once it reaches 5, every further qualifying click
            // runs the check and alerts again, until swing packets bring the count back down.
            if(s.clickCount > 5)
                s.clickCount = 5;
            if(s.clickCount == 5) {
                Player p = e.getPlayer();
                // The single attribute pairs the same decoded key that heads every other attribute
                // array in onInteract, onDamage and onPlayerMove with a label that identifies this
                // detection.
                Attribute[] attrs = new Attribute[] {
                        Attribute.get(decode(-15649, -11475), decode(-15654, -3645))
                };
                // The result controls two separate things. isCancelled decides whether the Bukkit
                // event is cancelled, and getLevel sets the alert level. The alert is sent whether
                // or not the event was cancelled.
                CheckResult result = CheckService.run(p, Settings.COMBAT, attrs);
                if(result.isCancelled()) {
                    e.setCancelled(true);
                }
                AlertSender.send(new ViolationInfo(Settings.COMBAT, p.getName(), decode(-15631, 29329), 1), result.getLevel());
            }
        } else {
            // Any right-click outside the window, or one that follows a swing, clears the flag. A
            // swing therefore blocks counting for exactly one later right-click.
            s.swinging = false;
        }
    }

    @Override
    public void onDamage(EntityDamageByEntityEvent e) {
        // When the combat setting is disabled, nothing below runs, including the hitTimes
        // bookkeeping in checkMultiAura.
        if (!Settings.COMBAT.isEnabled()) {
            return;
        }
        // A player damager holding the combat permission is exempt from every test in this
        // handler.
        if (e.getDamager() instanceof Player && ((Player) e.getDamager()).hasPermission(Settings.COMBAT.getPermission())) {
            return;
        }
        if (e.getDamager() instanceof Player) {
            CheckService s = PlayerUtil.getData((Player) e.getDamager());
            // Needs at least two samples. If the damager was facing the target from the
            // second-newest sample (LookMode.ATTACK), the hit is accepted and all later tests are
            // skipped, checkMultiAura included. With fewer than two samples, or a non-player
            // damager, the handler carries on.
            if (s.moveHistory.size() > 1 && LocationUtil.isLookingAt((Player) e.getDamager(), s.moveHistory.get(s.moveHistory.size() - 2), e.getEntity(), LookMode.ATTACK)) {
                return;
            }
        }

        // Yaw-lock test. The two yaw steps before the newest must both be exactly zero, and the
        // newest step must exceed 10 degrees. Example: steps of 0, 0 and 15, counted from
        // fourth-last to newest sample, flag with 15; steps of 0, 0.5 and 15 do not, because of
        // the exact float comparison.
        if (e.getDamager() instanceof Player && e.getDamager().getLocation().distance(e.getEntity().getLocation()) > 1.0) {
            CheckService s = PlayerUtil.getData((Player) e.getDamager());
            // size() > 3 guarantees the four samples read below exist.
            if (s.moveHistory.size() > 3) {
                MoveSample last = s.moveHistory.get(s.moveHistory.size() - 1);
                MoveSample secondLast = s.moveHistory.get(s.moveHistory.size() - 2);
                MoveSample thirdLast = s.moveHistory.get(s.moveHistory.size() - 3);
                MoveSample fourthLast = s.moveHistory.get(s.moveHistory.size() - 4);
                float yawDiff = Math.abs(LocationUtil.angleDifference(last.yaw, secondLast.yaw));
                float yawDiff2 = Math.abs(LocationUtil.angleDifference(secondLast.yaw, thirdLast.yaw));
                float yawDiff3 = Math.abs(LocationUtil.angleDifference(thirdLast.yaw, fourthLast.yaw));
                if (yawDiff2 == 0.0f && yawDiff3 == 0.0f && yawDiff > 10.0f) {
                    Player p = (Player) e.getDamager();
                    // Attributes sent are the label, the size of the jump, and a constant 0 in the
                    // slot that the snap test further down fills with its steady pitch step.
                    Attribute[] attrs = new Attribute[] {
                            Attribute.get(decode(-15649, -11475), decode(-15667, -28953)),
                            Attribute.get(decode(-15632, -25333), yawDiff),
                            Attribute.get(decode(-15617, -12921), 0)
                    };
                    CheckResult result = CheckService.run(p, Settings.COMBAT, attrs);
                    if (result.isCancelled()) e.setCancelled(true);
                    AlertSender.send(new ViolationInfo(Settings.COMBAT, p.getName(), decode(-15657, 21957) + Formatter.format(yawDiff) + decode(-15652, -32146), 1), result.getLevel());
                }
            }
        }

        // Runs before the crowd guard, so hits inside a crowd still update hitTimes and can still
        // flag multiple targets.
        checkMultiAura(e);

        // the remaining checks are skipped when more than four entities are near the attacker
        if (e.getDamager().getNearbyEntities(4.0, 4.0, 4.0).size() > 4) {
            return;
        }

        // Pitch-reversal test. It flags when the newest pitch step is larger than the total pitch
        // change from third-last to newest sample, and the yaw step between third-last and
        // second-last exceeds 5 degrees. Example with plain differences: pitches 10, 20, 12 give
        // pitchDiff 8 and pitchDiff2 2, so the pitch moved and largely came back.
        if (e.getDamager() instanceof Player && e.getDamager().getLocation().distance(e.getEntity().getLocation()) > 1.0) {
            CheckService s = PlayerUtil.getData((Player) e.getDamager());
            if (s.moveHistory.size() > 3) {
                MoveSample last = s.moveHistory.get(s.moveHistory.size() - 1);
                MoveSample secondLast = s.moveHistory.get(s.moveHistory.size() - 2);
                MoveSample thirdLast = s.moveHistory.get(s.moveHistory.size() - 3);
                float pitchDiff = Math.abs(LocationUtil.angleDifference(last.getPitch(), secondLast.getPitch()));
                float pitchDiff2 = Math.abs(LocationUtil.angleDifference(last.getPitch(), thirdLast.getPitch()));
                float yawDiff = Math.abs(LocationUtil.angleDifference(secondLast.yaw, thirdLast.yaw));
                if (pitchDiff > pitchDiff2 && yawDiff > 5.0f) {
                    Player p = (Player) e.getDamager();
                    Attribute[] attrs = new Attribute[] {
                            Attribute.get(decode(-15649, -11475), decode(-15651, 9440)),
                            Attribute.get(decode(-15673, 27887), pitchDiff),
                            Attribute.get(decode(-15628, -18815), pitchDiff2)
                    };
                    CheckResult result = CheckService.run(p, Settings.COMBAT, attrs);
                    if(result.isCancelled()) e.setCancelled(true);
                    AlertSender.send(new ViolationInfo(Settings.COMBAT, p.getName(), decode(-15648, -8094) + Formatter.format(pitchDiff) + "" + Formatter.format(pitchDiff2) + "", 1), result.getLevel());
                }
            }
        }

        // Pitch-snap test. It needs only three samples (size() > 2). The previous pitch step must
        // be under 6 degrees and the newest over 30. Example: pitches 0, 4, 40 give steps 4 and 36
        // and flag. Its alert uses formatPrecise rather than format.
        if (e.getDamager() instanceof Player && e.getDamager().getLocation().distance(e.getEntity().getLocation()) > 1.0) {
            CheckService s = PlayerUtil.getData((Player) e.getDamager());
            if (s.moveHistory.size() > 2) {
                MoveSample last = s.moveHistory.get(s.moveHistory.size() - 1);
                MoveSample secondLast = s.moveHistory.get(s.moveHistory.size() - 2);
                MoveSample thirdLast = s.moveHistory.get(s.moveHistory.size() - 3);
                float pitchDiff = Math.abs(LocationUtil.angleDifference(last.getPitch(), secondLast.getPitch()));
                float pitchDiff2 = Math.abs(LocationUtil.angleDifference(thirdLast.getPitch(), secondLast.getPitch()));
                if (pitchDiff2 < 6.0f && pitchDiff > 30.0f) {
                    Player p = (Player) e.getDamager();
                    // These decode calls are the same ones the yaw-lock test uses for its constant
                    // and its jump. Here the steady step takes the constant's key and the large
                    // step takes the jump's key.
                    Attribute[] attrs = new Attribute[] {
                            Attribute.get(decode(-15649, -11475), decode(-15627, 28697)),
                            Attribute.get(decode(-15617, -12921), pitchDiff2),
                            Attribute.get(decode(-15632, -25333), pitchDiff),
                    };
                    CheckResult result = CheckService.run(p, Settings.COMBAT, attrs);
                    if(result.isCancelled()) e.setCancelled(true);
                    AlertSender.send(new ViolationInfo(Settings.COMBAT, p.getName(), decode(-15670, 8466) + Formatter.formatPrecise(pitchDiff2) + decode(-15629, -13199) + Formatter.formatPrecise(pitchDiff) + "", 1), result.getLevel());
                }
            }
        }

        // The last test is written with early returns. Because nothing follows it in the method,
        // each return only skips this test.
        if (!(e.getDamager() instanceof Player) || !(e.getDamager().getLocation().distance(e.getEntity().getLocation()) > 1.0)) {
            return;
        }
        CheckService s = PlayerUtil.getData((Player) e.getDamager());
        if (s.moveHistory.size() <= 3) {
            return;
        }
        MoveSample last = s.moveHistory.get(s.moveHistory.size() - 1);
        MoveSample secondLast = s.moveHistory.get(s.moveHistory.size() - 2);
        MoveSample thirdLast = s.moveHistory.get(s.moveHistory.size() - 3);
        MoveSample fourthLast = s.moveHistory.get(s.moveHistory.size() - 4);
        // Four yaw measures are used: the newest step, the span from third-last to newest, the
        // previous step, and the step before that.
        float yawDiff = Math.abs(LocationUtil.angleDifference(last.yaw, secondLast.yaw));
        float yawDiff2 = Math.abs(LocationUtil.angleDifference(last.yaw, thirdLast.yaw));
        float yawDiff3 = Math.abs(LocationUtil.angleDifference(secondLast.yaw, thirdLast.yaw));
        float yawDiff4 = Math.abs(LocationUtil.angleDifference(thirdLast.yaw, fourthLast.yaw));
        // All five conditions must hold. Example: yaws 0, 8, 16, 36 from oldest to newest give a
        // newest step of 20, a span of 28, and earlier steps of 8 and 8. Since 8 < 12, 8 < 10 and
        // 8 − 8 = 0 < 2, the test flags with avgFirst 24.
        if (!(yawDiff > 15.0f)) {
            return;
        }
        if (!(yawDiff2 > 15.0f)) {
            return;
        }
        if (!(yawDiff3 < 12.0f)) {
            return;
        }
        if (!(yawDiff4 < 10.0f)) {
            return;
        }
        // The difference is signed, so only a previous step that grew by 2 or more over the one
        // before fails. A shrinking step passes: steps of 9 then 3 give 3 − 9 = −6.
        if (!(yawDiff3 - yawDiff4 < 2.0f)) {
            return;
        }
        // The mean of the newest step and the two-step span is reported, not each value on its
        // own: (20 + 28) / 2 = 24 in the example above.
        float avgFirst = (yawDiff + yawDiff2) / 2.0f;

        Player p = (Player) e.getDamager();
        Attribute[] attrs = new Attribute[] {
                Attribute.get(decode(-15649, -11475), decode(-15668, 30490)),
                Attribute.get(decode(-15650, 16951), avgFirst),
                Attribute.get(decode(-15673, 27887), yawDiff3),
                Attribute.get(decode(-15624, -18610), yawDiff4)
        };
        CheckResult result = CheckService.run(p, Settings.COMBAT, attrs);
        if(result.isCancelled()) e.setCancelled(true);
        AlertSender.send(new ViolationInfo(Settings.COMBAT, p.getName(), decode(-15674, 24876) + Formatter.format(avgFirst) + decode(-15665, 11089) + Formatter.format(yawDiff3) + decode(-15680, 27754) + Formatter.format(yawDiff4) + "", 1), result.getLevel());
    }

    @Override
    public void onPlayerMove(PlayerMoveEvent e) {
        if(!Settings.COMBAT.isEnabled())
            return;
        // Exempt players are skipped before their state is fetched.
        if(e.getPlayer().hasPermission(Settings.COMBAT.getPermission()))
            return;
        CheckService s = PlayerUtil.getData(e.getPlayer());
        Player p = e.getPlayer();
        if(s.moveHistory.size() >= 5) {
            MoveSample last = s.moveHistory.get(s.moveHistory.size() - 1);
            MoveSample secondLast = s.moveHistory.get(s.moveHistory.size() - 2);
            MoveSample thirdLast = s.moveHistory.get(s.moveHistory.size() - 3);
            MoveSample fourthLast = s.moveHistory.get(s.moveHistory.size() - 4);
            MoveSample fifthLast = s.moveHistory.get(s.moveHistory.size() - 5);
            double yawDiff = Math.abs(LocationUtil.angleDifference(last.yaw, secondLast.yaw));
            double yawDiff2 = Math.abs(LocationUtil.angleDifference(secondLast.yaw, thirdLast.yaw));
            double yawDiff3 = Math.abs(LocationUtil.angleDifference(thirdLast.yaw, fourthLast.yaw));
            double yawDiff4 = Math.abs(LocationUtil.angleDifference(fourthLast.yaw, fifthLast.yaw));
            // Equality is exact on doubles widened from float angles, so only identical steps
            // match. Any jitter in one step stops this test.
            if (yawDiff != 0.0 && yawDiff2 != 0.0 && yawDiff3 !=  0.0 && yawDiff4 != 0.0) {
                if (yawDiff == yawDiff2 && yawDiff2 == yawDiff3 && yawDiff3 == yawDiff4 && yawDiff > 2.0) {
                    Attribute[] attrs = new Attribute[] {
                            Attribute.get(decode(-15649, -11475), decode(-15619, 28611)),
                            Attribute.get(decode(-15660, 10797), yawDiff)
                    };
                    CheckResult result = CheckService.run(p, Settings.COMBAT, attrs);
                    // Cancelling a PlayerMoveEvent makes Bukkit keep the player at the event's
                    // from location.
                    if(result.isCancelled()) e.setCancelled(true);
                    AlertSender.send(new ViolationInfo(Settings.COMBAT, p.getName(), decode(-15672, 19009) + Formatter.format(yawDiff) + "", 1), result.getLevel());
                }
            }
        }
    }

    /**
     * Counts distinct targets hit in the last second, keyed by entity id in hitTimes. A target's
     * time is stored only when it is absent, so it keeps its first-hit time and is dropped 1000 ms
     * later even if it was hit again in between; the next hit then adds it back with a new time.
     * Example: five entities first hit at 0, 200, 400, 600 and 800 ms give a count of 5 at 800 ms
     * and flag.
     */
    private static void checkMultiAura(EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof Player && e.getDamager().getLocation().distance(e.getEntity().getLocation()) > 1.0) {
            Player player = (Player) e.getDamager();
            CheckService s = PlayerUtil.getData(player);
            // Repeated hits on the same entity never refresh its time, because put is only called
            // when the id is absent.
            if(!s.hitTimes.containsKey(e.getEntity().getEntityId())) {
                s.hitTimes.put(e.getEntity().getEntityId(), System.currentTimeMillis());
            }
            int entities = 0;

            // entities hit within the last second are counted, older ones are dropped
            ArrayList<Integer> toRemove = new ArrayList<>();
            for(Map.Entry<Integer, Long> v : s.hitTimes.entrySet()) {
                // The boundary is inclusive. An entry exactly 1000 ms old fails the < test, so it
                // is still counted.
                if(v.getValue() + 1000 < System.currentTimeMillis()) {
                    toRemove.add(v.getKey());
                    continue;
                }
                entities++;
            }

            for(Integer x : toRemove) {
                s.hitTimes.remove(x);
            }

            // More than four, so five targets within the window is the first count that flags.
            if(entities > 4) {
                Attribute[] attrs = new Attribute[] {
                        Attribute.get(decode(-15649, -11475), decode(-15671, 1660)),
                        Attribute.get(decode(-15622, -10656), entities)
                };
                CheckResult result = CheckService.run(player, Settings.COMBAT, attrs);
                if(result.isCancelled()) e.setCancelled(true);
                AlertSender.send(new ViolationInfo(Settings.COMBAT, player.getName(), decode(-15618, -1454) + entities + "", 1), result.getLevel());
            }
        }
    }

    private static void checkAimSnap(EntityDamageByEntityEvent e) {
        // Runs the same conditions as the pitch-snap test in onDamage: three samples, previous
        // pitch step under 6 and newest over 30. It differs in the decoded label and alert text.
        if (e.getDamager() instanceof Player && e.getDamager().getLocation().distance(e.getEntity().getLocation()) > 1.0) {
            CheckService s = PlayerUtil.getData((Player) e.getDamager());
            if (s.moveHistory.size() > 2) {
                MoveSample last = s.moveHistory.get(s.moveHistory.size() - 1);
                MoveSample secondLast = s.moveHistory.get(s.moveHistory.size() - 2);
                MoveSample thirdLast = s.moveHistory.get(s.moveHistory.size() - 3);
                float pitchDiff = Math.abs(LocationUtil.angleDifference(last.getPitch(), secondLast.getPitch()));
                float pitchDiff2 = Math.abs(LocationUtil.angleDifference(thirdLast.getPitch(), secondLast.getPitch()));
                if (pitchDiff2 < 6.0f && pitchDiff > 30.0f) {
                    Player p = (Player) e.getDamager();
                    Attribute[] attrs = new Attribute[]{
                            Attribute.get(decode(-15649, -11475), decode(-15621, 24085)),
                            Attribute.get(decode(-15617, -12921), pitchDiff2),
                            Attribute.get(decode(-15632, -25333), pitchDiff)
                    };
                    CheckResult result = CheckService.run(p, Settings.COMBAT, attrs);
                    if (result.isCancelled()) e.setCancelled(true);
                    AlertSender.send(new ViolationInfo(Settings.COMBAT, p.getName(), decode(-15679, -22537) + Formatter.formatPrecise(pitchDiff2) + decode(-15662, 22005) + Formatter.formatPrecise(pitchDiff) + "", 1), result.getLevel());
                }
            }
        }
    }

    private static void checkYawSteps(PlayerMoveEvent e) {
        // Runs the same test as onPlayerMove's body: four equal nonzero yaw steps above 2 degrees
        // across five samples. It has its own decoded label and alert text.
        CheckService s = PlayerUtil.getData(e.getPlayer());
        Player p = e.getPlayer();
        if(s.moveHistory.size() >= 5) {
            MoveSample last = s.moveHistory.get(s.moveHistory.size() - 1);
            MoveSample secondLast = s.moveHistory.get(s.moveHistory.size() - 2);
            MoveSample thirdLast = s.moveHistory.get(s.moveHistory.size() - 3);
            MoveSample fourthLast = s.moveHistory.get(s.moveHistory.size() - 4);
            MoveSample fifthLast = s.moveHistory.get(s.moveHistory.size() - 5);
            double yawDiff = Math.abs(LocationUtil.angleDifference(last.yaw, secondLast.yaw));
            double yawDiff2 = Math.abs(LocationUtil.angleDifference(secondLast.yaw, thirdLast.yaw));
            double yawDiff3 = Math.abs(LocationUtil.angleDifference(thirdLast.yaw, fourthLast.yaw));
            double yawDiff4 = Math.abs(LocationUtil.angleDifference(fourthLast.yaw, fifthLast.yaw));
            if (yawDiff != 0.0 && yawDiff2 != 0.0 && yawDiff3 !=  0.0 && yawDiff4 != 0.0) {
                if (yawDiff == yawDiff2 && yawDiff2 == yawDiff3 && yawDiff3 == yawDiff4 && yawDiff > 2.0) {
                    Attribute[] attrs = new Attribute[] {
                            Attribute.get(decode(-15649, -11475), decode(-15656, -8941)),
                            Attribute.get(decode(-15659, -27682), yawDiff)
                    };
                    CheckResult result = CheckService.run(p, Settings.COMBAT, attrs);
                    if(result.isCancelled()) e.setCancelled(true);
                    AlertSender.send(new ViolationInfo(Settings.COMBAT, p.getName(), decode(-15678, -25856) + Formatter.format(yawDiff) + "", 1), result.getLevel());
                }
            }
        }
    }

    private static void checkAimPattern(EntityDamageByEntityEvent e) {
        // Runs the same five conditions as the last test in onDamage. Its first attribute uses a
        // different decoded key, -15653 rather than -15649, and its labels differ as well.
        if (e.getDamager() instanceof Player && e.getDamager().getLocation().distance(e.getEntity().getLocation()) > 1.0) {
            CheckService s = PlayerUtil.getData((Player) e.getDamager());
            if (s.moveHistory.size() > 3) {
                MoveSample last = s.moveHistory.get(s.moveHistory.size() - 1);
                MoveSample secondLast = s.moveHistory.get(s.moveHistory.size() - 2);
                MoveSample thirdLast = s.moveHistory.get(s.moveHistory.size() - 3);
                MoveSample fourthLast = s.moveHistory.get(s.moveHistory.size() - 4);
                float yawDiff = Math.abs(LocationUtil.angleDifference(last.yaw, secondLast.yaw));
                float yawDiff2 = Math.abs(LocationUtil.angleDifference(last.yaw, thirdLast.yaw));
                float yawDiff3 = Math.abs(LocationUtil.angleDifference(secondLast.yaw, thirdLast.yaw));
                float yawDiff4 = Math.abs(LocationUtil.angleDifference(thirdLast.yaw, fourthLast.yaw));
                if (yawDiff > 15.0f && yawDiff2 > 15.0f && yawDiff3 < 12.0f && yawDiff4 < 10.0f && yawDiff3 - yawDiff4 < 2.0f) {
                    float avgFirst = (yawDiff + yawDiff2) / 2.0f;
                    Player p = (Player) e.getDamager();
                    Attribute[] attrs = new Attribute[] {
                            Attribute.get(decode(-15653, 800), decode(-15664, -1155)),
                            Attribute.get(decode(-15675, 29726), avgFirst),
                            Attribute.get(decode(-15669, -17344), yawDiff3),
                            Attribute.get(decode(-15677, -14210), yawDiff4)
                    };
                    CheckResult result = CheckService.run(p, Settings.COMBAT, attrs);
                    if(result.isCancelled()) e.setCancelled(true);
                    AlertSender.send(new ViolationInfo(Settings.COMBAT, p.getName(), decode(-15676, 15499) + Formatter.format(avgFirst) + decode(-15623, -18667) + Formatter.format(yawDiff3) + decode(-15666, 5051) + Formatter.format(yawDiff4) + "", 1), result.getLevel());
                }
            }
        }
    }

    private static void checkYawLock(EntityDamageByEntityEvent e) {
        // Runs the same conditions as the yaw-lock test in onDamage: two exactly zero steps
        // followed by a jump over 10 degrees, reported with a trailing constant 0.
        if (e.getDamager() instanceof Player && e.getDamager().getLocation().distance(e.getEntity().getLocation()) > 1.0) {
            CheckService s = PlayerUtil.getData((Player) e.getDamager());
            if (s.moveHistory.size() > 3) {
                MoveSample last = s.moveHistory.get(s.moveHistory.size() - 1);
                MoveSample secondLast = s.moveHistory.get(s.moveHistory.size() - 2);
                MoveSample thirdLast = s.moveHistory.get(s.moveHistory.size() - 3);
                MoveSample fourthLast = s.moveHistory.get(s.moveHistory.size() - 4);
                float yawDiff = Math.abs(LocationUtil.angleDifference(last.yaw, secondLast.yaw));
                float yawDiff2 = Math.abs(LocationUtil.angleDifference(secondLast.yaw, thirdLast.yaw));
                float yawDiff3 = Math.abs(LocationUtil.angleDifference(thirdLast.yaw, fourthLast.yaw));
                if (yawDiff2 == 0.0f && yawDiff3 == 0.0f && yawDiff > 10.0f) {
                    Player p = (Player) e.getDamager();
                    Attribute[] attrs = new Attribute[] {
                            Attribute.get(decode(-15649, -11475), decode(-15655, -8307)),
                            Attribute.get(decode(-15661, 12195), yawDiff),
                            Attribute.get(decode(-15625, -5026), 0)
                    };
                    CheckResult result = CheckService.run(p, Settings.COMBAT, attrs);
                    if(result.isCancelled()) e.setCancelled(true);
                    AlertSender.send(new ViolationInfo(Settings.COMBAT, p.getName(), decode(-15620, -19566) + Formatter.format(yawDiff) + decode(-15626, -28712), 1), result.getLevel());
                }
            }
        }
    }

    private static void checkAimJerk(EntityDamageByEntityEvent e) {
        // Yaw counterpart of the pitch-reversal test. It flags when the newest yaw step is larger
        // than the span from third-last to newest, and the previous step exceeds 5 degrees.
        // Example: yaws 0, 10, 2 give a newest step of 8, a span of 2 and a previous step of 10,
        // so it flags. The guard asks for four samples although only three are read.
        if (e.getDamager() instanceof Player && e.getDamager().getLocation().distance(e.getEntity().getLocation()) > 1.0) {
            CheckService s = PlayerUtil.getData((Player) e.getDamager());
            if (s.moveHistory.size() > 3) {
                MoveSample last = s.moveHistory.get(s.moveHistory.size() - 1);
                MoveSample secondLast = s.moveHistory.get(s.moveHistory.size() - 2);
                MoveSample thirdLast = s.moveHistory.get(s.moveHistory.size() - 3);
                float yawDiff = Math.abs(LocationUtil.angleDifference(last.yaw, secondLast.yaw));
                float yawDiff2 = Math.abs(LocationUtil.angleDifference(last.yaw, thirdLast.yaw));
                float yawDiff3 = Math.abs(LocationUtil.angleDifference(secondLast.yaw, thirdLast.yaw));
                if (yawDiff > yawDiff2 && yawDiff3 > 5.0f) {
                    Player p = (Player) e.getDamager();
                    Attribute[] attrs = new Attribute[] {
                            Attribute.get(decode(-15649, -11475), decode(-15630, -16320)),
                            Attribute.get(decode(-15673, 27887), yawDiff),
                            Attribute.get(decode(-15658, -32300), yawDiff2)
                    };
                    CheckResult result = CheckService.run(p, Settings.COMBAT, attrs);
                    if(result.isCancelled()) e.setCancelled(true);
                    AlertSender.send(new ViolationInfo(Settings.COMBAT, p.getName(), decode(-15663, 29693) + Formatter.format(yawDiff) + "" + Formatter.format(yawDiff2) + "", 1), result.getLevel());
                }
            }
        }
    }

    /**
     * Raw entries produced by the static initializer and read by decode, indexed by slot.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache of decoded text, indexed by the same slots as encodedStrings; both
     * arrays hold 49 entries.
     */
    private static final String[] decodedStrings;

    // unpacks the encoded string table in two passes (chunks of 8, then chunks of 4)
    static {
        String[] list = new String[49];
        int idx = 0;
        String ns = "";
        int len = ns.length();
        int chunkLen = 8;
        int offset = -1;
        boolean lastPart = false;
        // Each chunk starts right after its length marker. The loop increments offset past the
        // marker, takes chunkLen chars, and then steps offset onto the next marker. When a source
        // runs out, the second source is read with an initial chunk length of 4, and lastPart ends
        // the loop after that pass.
        while (offset + 1 < len) {
            offset++;
            char[] arr = ns.substring(offset, offset + chunkLen).toCharArray();
            int pos = 0;
            do {
                // The XOR key for each char depends only on its position in the chunk, modulo 7.
                // pos restarts at zero for every chunk, so each chunk starts the cycle afresh.
                int xorVal = (pos % 7) == 0 ? 72 : (pos % 7) == 1 ? 13 : (pos % 7) == 2 ? 82 : (pos % 7) == 3 ? 84 : (pos % 7) == 4 ? 13 : (pos % 7) == 5 ? 78 : 87;
                arr[pos] = (char) (arr[pos] ^ xorVal);
                pos++;
            } while (pos < arr.length);
            // Entries are stored in the order they are unpacked. Slots that no chunk fills stay
            // null, and decode returns an empty string for those.
            list[idx++] = new String(arr).intern();
            offset += chunkLen;
            if (offset < len) {
                // The char right after a chunk gives the length of the next chunk.
                chunkLen = ns.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            ns = "";
            len = ns.length();
            chunkLen = 4;
            offset = -1;
            lastPart = true;
        }
        encodedStrings = list;
        // The cache starts with every slot null; decode fills a slot the first time it is asked
        // for.
        decodedStrings = new String[49];
    }

    // decrypts one entry of the string table and caches the result
    private static String decode(int encoded, int key) {
        // The first argument chooses the table slot through XOR with a fixed mask, keeping the low
        // 16 bits; the second argument is the key. The slot must fall in 0..48, or the array read
        // throws ArrayIndexOutOfBoundsException.
        int slot = (encoded ^ 0xFFFFC2D0) & 0xFFFF;
        // On a cache hit the key argument is ignored, so a slot keeps the text produced by
        // whichever key first decoded it.
        if (decodedStrings[slot] != null) {
            return decodedStrings[slot];
        }
        if (encodedStrings[slot] == null) {
            return "";
        }
        char[] raw = encodedStrings[slot].toCharArray();
        // The low byte of the first char selects a seed through a fixed one-to-one table of 256
        // entries. Only 255 reaches the default branch.
        int seed1 = ((int) raw[0]) & 0xFF;
        switch (seed1) {
            case 0: seed1 = 148; break;
            case 1: seed1 = 215; break;
            case 2: seed1 = 185; break;
            case 3: seed1 = 169; break;
            case 4: seed1 = 198; break;
            case 5: seed1 = 144; break;
            case 6: seed1 = 177; break;
            case 7: seed1 = 165; break;
            case 8: seed1 = 174; break;
            case 9: seed1 = 62; break;
            case 10: seed1 = 244; break;
            case 11: seed1 = 116; break;
            case 12: seed1 = 101; break;
            case 13: seed1 = 76; break;
            case 14: seed1 = 160; break;
            case 15: seed1 = 27; break;
            case 16: seed1 = 57; break;
            case 17: seed1 = 117; break;
            case 18: seed1 = 134; break;
            case 19: seed1 = 120; break;
            case 20: seed1 = 78; break;
            case 21: seed1 = 18; break;
            case 22: seed1 = 152; break;
            case 23: seed1 = 254; break;
            case 24: seed1 = 88; break;
            case 25: seed1 = 67; break;
            case 26: seed1 = 146; break;
            case 27: seed1 = 232; break;
            case 28: seed1 = 142; break;
            case 29: seed1 = 212; break;
            case 30: seed1 = 123; break;
            case 31: seed1 = 72; break;
            case 32: seed1 = 38; break;
            case 33: seed1 = 245; break;
            case 34: seed1 = 229; break;
            case 35: seed1 = 43; break;
            case 36: seed1 = 58; break;
            case 37: seed1 = 3; break;
            case 38: seed1 = 188; break;
            case 39: seed1 = 113; break;
            case 40: seed1 = 208; break;
            case 41: seed1 = 166; break;
            case 42: seed1 = 182; break;
            case 43: seed1 = 36; break;
            case 44: seed1 = 250; break;
            case 45: seed1 = 4; break;
            case 46: seed1 = 55; break;
            case 47: seed1 = 243; break;
            case 48: seed1 = 218; break;
            case 49: seed1 = 223; break;
            case 50: seed1 = 137; break;
            case 51: seed1 = 209; break;
            case 52: seed1 = 63; break;
            case 53: seed1 = 73; break;
            case 54: seed1 = 45; break;
            case 55: seed1 = 126; break;
            case 56: seed1 = 196; break;
            case 57: seed1 = 12; break;
            case 58: seed1 = 75; break;
            case 59: seed1 = 207; break;
            case 60: seed1 = 132; break;
            case 61: seed1 = 26; break;
            case 62: seed1 = 200; break;
            case 63: seed1 = 181; break;
            case 64: seed1 = 39; break;
            case 65: seed1 = 135; break;
            case 66: seed1 = 79; break;
            case 67: seed1 = 109; break;
            case 68: seed1 = 213; break;
            case 69: seed1 = 24; break;
            case 70: seed1 = 197; break;
            case 71: seed1 = 226; break;
            case 72: seed1 = 191; break;
            case 73: seed1 = 23; break;
            case 74: seed1 = 94; break;
            case 75: seed1 = 149; break;
            case 76: seed1 = 105; break;
            case 77: seed1 = 154; break;
            case 78: seed1 = 64; break;
            case 79: seed1 = 125; break;
            case 80: seed1 = 119; break;
            case 81: seed1 = 70; break;
            case 82: seed1 = 77; break;
            case 83: seed1 = 224; break;
            case 84: seed1 = 248; break;
            case 85: seed1 = 157; break;
            case 86: seed1 = 29; break;
            case 87: seed1 = 178; break;
            case 88: seed1 = 236; break;
            case 89: seed1 = 170; break;
            case 90: seed1 = 121; break;
            case 91: seed1 = 242; break;
            case 92: seed1 = 237; break;
            case 93: seed1 = 7; break;
            case 94: seed1 = 190; break;
            case 95: seed1 = 210; break;
            case 96: seed1 = 234; break;
            case 97: seed1 = 68; break;
            case 98: seed1 = 37; break;
            case 99: seed1 = 56; break;
            case 100: seed1 = 80; break;
            case 101: seed1 = 25; break;
            case 102: seed1 = 199; break;
            case 103: seed1 = 228; break;
            case 104: seed1 = 219; break;
            case 105: seed1 = 216; break;
            case 106: seed1 = 214; break;
            case 107: seed1 = 122; break;
            case 108: seed1 = 86; break;
            case 109: seed1 = 114; break;
            case 110: seed1 = 8; break;
            case 111: seed1 = 156; break;
            case 112: seed1 = 41; break;
            case 113: seed1 = 206; break;
            case 114: seed1 = 21; break;
            case 115: seed1 = 147; break;
            case 116: seed1 = 175; break;
            case 117: seed1 = 230; break;
            case 118: seed1 = 195; break;
            case 119: seed1 = 203; break;
            case 120: seed1 = 87; break;
            case 121: seed1 = 201; break;
            case 122: seed1 = 19; break;
            case 123: seed1 = 252; break;
            case 124: seed1 = 28; break;
            case 125: seed1 = 227; break;
            case 126: seed1 = 53; break;
            case 127: seed1 = 16; break;
            case 128: seed1 = 153; break;
            case 129: seed1 = 47; break;
            case 130: seed1 = 238; break;
            case 131: seed1 = 249; break;
            case 132: seed1 = 102; break;
            case 133: seed1 = 91; break;
            case 134: seed1 = 96; break;
            case 135: seed1 = 176; break;
            case 136: seed1 = 221; break;
            case 137: seed1 = 5; break;
            case 138: seed1 = 235; break;
            case 139: seed1 = 161; break;
            case 140: seed1 = 173; break;
            case 141: seed1 = 106; break;
            case 142: seed1 = 112; break;
            case 143: seed1 = 129; break;
            case 144: seed1 = 15; break;
            case 145: seed1 = 225; break;
            case 146: seed1 = 124; break;
            case 147: seed1 = 92; break;
            case 148: seed1 = 93; break;
            case 149: seed1 = 6; break;
            case 150: seed1 = 66; break;
            case 151: seed1 = 205; break;
            case 152: seed1 = 240; break;
            case 153: seed1 = 164; break;
            case 154: seed1 = 194; break;
            case 155: seed1 = 162; break;
            case 156: seed1 = 184; break;
            case 157: seed1 = 30; break;
            case 158: seed1 = 33; break;
            case 159: seed1 = 131; break;
            case 160: seed1 = 183; break;
            case 161: seed1 = 233; break;
            case 162: seed1 = 187; break;
            case 163: seed1 = 0; break;
            case 164: seed1 = 9; break;
            case 165: seed1 = 222; break;
            case 166: seed1 = 211; break;
            case 167: seed1 = 138; break;
            case 168: seed1 = 239; break;
            case 169: seed1 = 179; break;
            case 170: seed1 = 95; break;
            case 171: seed1 = 172; break;
            case 172: seed1 = 159; break;
            case 173: seed1 = 20; break;
            case 174: seed1 = 192; break;
            case 175: seed1 = 11; break;
            case 176: seed1 = 155; break;
            case 177: seed1 = 34; break;
            case 178: seed1 = 10; break;
            case 179: seed1 = 139; break;
            case 180: seed1 = 22; break;
            case 181: seed1 = 1; break;
            case 182: seed1 = 127; break;
            case 183: seed1 = 104; break;
            case 184: seed1 = 97; break;
            case 185: seed1 = 71; break;
            case 186: seed1 = 48; break;
            case 187: seed1 = 81; break;
            case 188: seed1 = 40; break;
            case 189: seed1 = 143; break;
            case 190: seed1 = 247; break;
            case 191: seed1 = 140; break;
            case 192: seed1 = 168; break;
            case 193: seed1 = 189; break;
            case 194: seed1 = 13; break;
            case 195: seed1 = 17; break;
            case 196: seed1 = 89; break;
            case 197: seed1 = 51; break;
            case 198: seed1 = 253; break;
            case 199: seed1 = 90; break;
            case 200: seed1 = 220; break;
            case 201: seed1 = 118; break;
            case 202: seed1 = 98; break;
            case 203: seed1 = 84; break;
            case 204: seed1 = 49; break;
            case 205: seed1 = 136; break;
            case 206: seed1 = 151; break;
            case 207: seed1 = 52; break;
            case 208: seed1 = 186; break;
            case 209: seed1 = 74; break;
            case 210: seed1 = 231; break;
            case 211: seed1 = 59; break;
            case 212: seed1 = 141; break;
            case 213: seed1 = 83; break;
            case 214: seed1 = 14; break;
            case 215: seed1 = 44; break;
            case 216: seed1 = 241; break;
            case 217: seed1 = 50; break;
            case 218: seed1 = 145; break;
            case 219: seed1 = 103; break;
            case 220: seed1 = 100; break;
            case 221: seed1 = 54; break;
            case 222: seed1 = 46; break;
            case 223: seed1 = 158; break;
            case 224: seed1 = 99; break;
            case 225: seed1 = 171; break;
            case 226: seed1 = 204; break;
            case 227: seed1 = 246; break;
            case 228: seed1 = 32; break;
            case 229: seed1 = 85; break;
            case 230: seed1 = 180; break;
            case 231: seed1 = 255; break;
            case 232: seed1 = 128; break;
            case 233: seed1 = 193; break;
            case 234: seed1 = 110; break;
            case 235: seed1 = 167; break;
            case 236: seed1 = 217; break;
            case 237: seed1 = 35; break;
            case 238: seed1 = 69; break;
            case 239: seed1 = 133; break;
            case 240: seed1 = 61; break;
            case 241: seed1 = 107; break;
            case 242: seed1 = 82; break;
            case 243: seed1 = 65; break;
            case 244: seed1 = 130; break;
            case 245: seed1 = 2; break;
            case 246: seed1 = 251; break;
            case 247: seed1 = 60; break;
            case 248: seed1 = 111; break;
            case 249: seed1 = 115; break;
            case 250: seed1 = 202; break;
            case 251: seed1 = 163; break;
            case 252: seed1 = 150; break;
            case 253: seed1 = 31; break;
            case 254: seed1 = 42; break;
            default: seed1 = 108; break;
        }
        // The even-index key is the key's low byte minus the seed, wrapped into 0..255. Example:
        // low byte 10 and seed 30 give −20, which becomes 236.
        int evenKey = (key & 0xFF) - seed1;
        if (evenKey < 0) {
            evenKey += 256;
        }
        // The odd-index key is built the same way from the key's second byte.
        int oddKey = ((key & 0xFFFF) >>> 8) - seed1;
        if (oddKey < 0) {
            oddKey += 256;
        }
        // Even and odd positions use separate key streams, and the first char is decoded as well.
        // After each char the stream key is rotated and mixed with the decoded char, so every char
        // depends on all earlier chars of the same parity.
        for (int index = 0; index < raw.length; index++) {
            if (index % 2 == 0) {
                raw[index] = (char) (raw[index] ^ evenKey);
                // For a value in 0..255 this acts as an 8-bit rotate right by 3 once the mask
                // below drops the high bits. Example: 1 becomes 32.
                evenKey = ((evenKey >>> 3) | (evenKey << 5));
                // The mask keeps the key to one byte even when the decoded char is above 0xFF.
                evenKey = (evenKey ^ raw[index]) & 0xFF;
            } else {
                raw[index] = (char) (raw[index] ^ oddKey);
                oddKey = ((oddKey >>> 3) | (oddKey << 5));
                oddKey = (oddKey ^ raw[index]) & 0xFF;
            }
        }
        // The interned result is cached, so later calls for this slot return the same instance
        // without decoding again.
        decodedStrings[slot] = new String(raw).intern();
        return decodedStrings[slot];
    }
}
