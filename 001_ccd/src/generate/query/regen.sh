#!/usr/bin/env bash
# Regenerates com.ibm.ccd.common.db.QueryXML and QueryExec with the project's generators GenQuery
# and GenQueryExec, in a scratch TOP, from the query fragments in this folder (every *.xml with a
# <queries> root: the gen_<module>.xml GEN_ statements and custom.xml) and the schema XMLs in
# schema/ (listed in schema/schema_files_list.txt). The tree is not written: copy
# SCRATCH_TOP/src/java/com/ibm/ccd/common/db/{QueryXML,QueryExec}.java to
# 001_ccd/src/main/java/com/ibm/ccd/common/db/ afterwards.
# Usage (from anywhere, after one mvn install): 001_ccd/src/generate/query/regen.sh SCRATCH_TOP
set -e
Q=$(cd "$(dirname "$0")" && pwd)
REPO=$(cd "$Q/../../../.." && pwd)
mkdir -p "$1"; T=$(cd "$1" && pwd)
mkdir -p $T/build/tmp $T/etc/default $T/src/java/com/ibm/ccd/common/db $T/src/java/com/ibm/ccd/common/generate $T/classes $T/classes2
echo "tmp_dir=$T/tmp" > $T/etc/default/common.properties
: > $T/src/java/com/ibm/ccd/common/generate/GenQueryExec.include
echo "<packages/>" > $T/build/tmp/proc.xml
sed "s#^#$Q/schema/#" $Q/schema/schema_files_list.txt > $T/build/tmp/schema_files_list.txt
# one root around the <query> elements of all fragments
{
  echo '<?xml version="1.0" encoding="UTF-8"?>'
  echo '<queries>'
  for f in $Q/*.xml; do
    grep -q '<queries>' $f || continue
    sed -e '/<?xml /d' -e '/^<queries>$/d' -e '/^<\/queries>$/d' $f
  done
  echo '</queries>'
} > $T/build/tmp/query.xml
CPF=$T/classpath.txt
(cd $REPO/001_ccd && mvn -q -B dependency:build-classpath -Dmdep.outputFile=$CPF >/dev/null)
CP="$REPO/001_ccd/target/classes:$(cat $CPF)"
SP="$REPO/001_ccd/src/main/java:$REPO/stubs/src/main/java"
JOPTS="-DTOP=$T -DCCD_ETC_DIR=$T/etc -Dnologger=1"
javac -nowarn -encoding UTF-8 -proc:none -d $T/classes -cp "$CP" -sourcepath "$SP" \
  $REPO/001_ccd/src/main/java/com/ibm/ccd/common/generate/GenQuery.java
java $JOPTS -cp "$T/classes:$CP" com.ibm.ccd.common.generate.GenQuery
# GenQueryExec reads the compiled QueryXML
javac -nowarn -encoding UTF-8 -proc:none -d $T/classes2 -cp "$T/classes:$CP" -sourcepath "$SP" \
  $T/src/java/com/ibm/ccd/common/db/QueryXML.java \
  $REPO/001_ccd/src/main/java/com/ibm/ccd/common/generate/GenQueryExec.java
java $JOPTS -cp "$T/classes2:$T/classes:$CP" com.ibm.ccd.common.generate.GenQueryExec 2> $T/genqueryexec.log
grep -h "resolve\|rror" $T/genqueryexec.log || true
ls -l $T/src/java/com/ibm/ccd/common/db/
